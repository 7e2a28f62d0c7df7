package com.brivira.actitens.manager.bluetooth.operations;

import android.bluetooth.BluetoothGatt;

import java.util.List;
import java.util.UUID;

/**
 * Base class for an operation executed against a GATT session.
 * An operation may belong to a bundle and keeps count of its retries.
 */
public abstract class GattOperation {

    /**
     * The retry limit for each operation, which callers compare against getRetryCount().
     */
    public static final int MAXIMUM_NUMBER_OF_ATTEMPTS = 3;
    private static final int DEFAULT_TIMEOUT_IN_MILLIS = 1000;

    private GattOperationBundle mBundle;
    private int mRetryCount = 0;

    /**
     * Execute the operation.
     *
     * @param gatt the active session that will be used to retrieve the operation's resources.
     */
    public abstract void execute(BluetoothGatt gatt);

    /**
     * Return whether or not this operation has an available callback as its completion state
     * listener.
     *
     * @return True if a completion callback is available, false otherwise.
     */
    public abstract boolean hasAvailableCompletionCallback();

    /**
     * Return the UUID related to the current operation.
     *
     * @return A {@link UUID} associated with this operation, or null if there is none.
     */
    public abstract UUID getUuid();

    /**
     * Give an execution timeout in milliseconds for this operation.
     * This is the maximum time for the operation to complete.
     * If not overriden, it will return 1000ms
     *
     * @return A timeout in milliseconds (default 1000ms)
     */
    public int getTimeoutInMillis() {
        return DEFAULT_TIMEOUT_IN_MILLIS;
    }

    public GattOperationBundle getBundle() {
        return mBundle;
    }

    /**
     * An operation that has no bundle counts as last. Inside a bundle, only the final operation in
     * the list counts as last.
     */
    public synchronized boolean isLastInBundle() {
        boolean isLast = true;
        if(mBundle != null) {
            List<GattOperation> operations = mBundle.getOperations();
            // This compares by reference, and with an empty operations list it would throw on
            // get(-1).
            if(operations.get(operations.size() - 1) != this) {
                isLast = false;
            }
        }
        return isLast;
    }

    public void setBundle(GattOperationBundle bundle) {
        this.mBundle = bundle;
    }

    public synchronized int getRetryCount() {
        return mRetryCount;
    }

    public synchronized void tryAgain() {
        // Only counts the attempt. Running the operation again is left to the caller.
        mRetryCount++;
    }
}
