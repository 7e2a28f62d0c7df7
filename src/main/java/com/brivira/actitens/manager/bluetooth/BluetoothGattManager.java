/*
 * Keeps one GATT link to a device and runs queued GATT operations one at a time on the main
 * looper. enqueue adds operations and posts executeNextOperation, which starts the head operation
 * with a time-out. The GATT callbacks finish the current operation from their answer and post the
 * next run. Setting up a link goes from connectGatt to onConnectionStateChange and
 * discoverServices, then onServicesDiscovered, then a bundle of four notification descriptor
 * writes, and the link counts as connected only after the last of them. The queue, current
 * operation and link are shared between the main looper and the callbacks and are touched only
 * under this object's monitor.
 */
package com.brivira.actitens.manager.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivira.actitens.manager.bluetooth.async.OnConnectedListener;
import com.brivira.actitens.manager.bluetooth.async.ReadListener;
import com.brivira.actitens.manager.bluetooth.async.ResponseCallback;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.manager.bluetooth.operations.GattCharacteristicReadOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattCharacteristicWriteOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattDescriptorWriteOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattOperationBundle;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Holds the GATT link to the generator and runs the queued GATT operations one at a time. An
 * operation ends with its read, its command response (a READ_COMMAND notification), its
 * descriptor write, a failure, or a time-out after its last retry.
 */
public class BluetoothGattManager {

    public static final String TAG = "ActiGattManager";

    /**
     * Descriptor that turns notifications on for a characteristic.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context mContext;
    /**
     * Each queue step and time-out is posted to the main looper, so no two of them run at the same
     * time.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Null while no link is open; executeNextOperation then passes null to execute so the
     * operation fails at once.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * True once the services are discovered and the notifications are on.
     */
    private volatile boolean mConnected;

    /**
     * Replaced by each connect call, and told of a connection, a disconnection or a generator that
     * was never reached.
     */
    private OnConnectedListener mOnConnectedListener;
    /**
     * Hears every read result and every notification value, whether or not an operation is
     * waiting; it is called without a null check, so it must be set before data arrives.
     */
    private ReadListener mReadListener;

    /**
     * Pending operations in order, guarded by this object's monitor: each method that touches it
     * is synchronized or is called from a synchronized block.
     */
    private final LinkedList<GattOperation> mQueue = new LinkedList<>();
    /**
     * The operation waiting for its answer, or null when none is running; only while it is null
     * can executeNextOperation start another.
     */
    private GattOperation mCurrentOperation;

    public BluetoothGattManager(Context context) {
        mContext = context;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void setReadListener(ReadListener readListener) {
        mReadListener = readListener;
    }

    public void setConnectedListener(OnConnectedListener onConnectedListener) {
        mOnConnectedListener = onConnectedListener;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Opens a new link to the device, dropping any previous one. The listener hears
     * onPulseGeneratorConnected once the notifications are on.
     */
    public synchronized void connect(BluetoothDevice device, OnConnectedListener onConnectedListener) {
        mOnConnectedListener = onConnectedListener;
        // Closing first clears the queue, the current operation and its time-out, so nothing left
        // from an earlier link runs against the new one.
        closeConnection();
        // With autoConnect false this is a direct attempt; its outcome arrives in mGattCallback's
        // onConnectionStateChange.
        mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    /**
     * Ends the link; the listener is told through the disconnection callback.
     */
    public synchronized void cancelConnection() {
        if (mBluetoothGatt != null) {
            // Only requests the disconnection; the link is closed later, in
            // onConnectionStateChange, when STATE_DISCONNECTED arrives.
            mBluetoothGatt.disconnect();
        }
    }

    public synchronized void enqueue(GattOperation operation) {
        mQueue.add(operation);
        // Posting instead of running now lets enqueue be called from a GATT callback; if an
        // operation is still waiting, the posted run just returns.
        mMainThreadHandler.post(mExecuteNextOperation);
    }

    public synchronized void enqueue(GattOperationBundle bundle) {
        // The bundle's operations join the queue back to back, in the bundle's order.
        mQueue.addAll(bundle.getOperations());
        mMainThreadHandler.post(mExecuteNextOperation);
    }

    //region Queue

    private Runnable mExecuteNextOperation = new Runnable() {
        @Override
        public void run() {
            executeNextOperation();
        }
    };

    /**
     * Runs when the current operation got no answer in time; every finish removes it, so it cannot
     * fire against the next operation.
     */
    private Runnable mOperationTimeout = new Runnable() {
        @Override
        public void run() {
            onOperationTimeout();
        }
    };

    private synchronized void executeNextOperation() {
        // Returning while an operation is waiting keeps at most one in flight; surplus posted runs
        // simply return.
        if (mCurrentOperation != null || mQueue.isEmpty()) {
            return;
        }

        GattOperation operation = mQueue.poll();
        if (mBluetoothGatt == null || findCharacteristic(operation.getUuid()) == null) {
            // Without a link or without the characteristic, execute reports the failure to the
            // operation's callback at once, so there is no answer to wait for.
            operation.execute(mBluetoothGatt);
            finishOperation(operation, false);
            return;
        }

        // Only an operation whose characteristic exists on the link becomes current and gets a
        // time-out.
        mCurrentOperation = operation;
        runCurrentOperation();
    }

    private void runCurrentOperation() {
        // The time-out is set first, because the answer may come before execute returns.
        mMainThreadHandler.postDelayed(mOperationTimeout, mCurrentOperation.getTimeoutInMillis());
        mCurrentOperation.execute(mBluetoothGatt);
    }

    private synchronized void onOperationTimeout() {
        if (mCurrentOperation == null) {
            return;
        }

        // Re-runs the same operation with a fresh time-out while its retry count is below
        // MAXIMUM_NUMBER_OF_ATTEMPTS; the fired time-out is no longer pending, so no old one
        // remains.
        if (mCurrentOperation.getRetryCount() < GattOperation.MAXIMUM_NUMBER_OF_ATTEMPTS) {
            Log.d(TAG, "Operation timed out, trying again.");
            mCurrentOperation.tryAgain();
            runCurrentOperation();
        } else {
            Log.d(TAG, "Operation timed out, giving up.");
            // The operation's callback hears of the failure first, and finishing with false then
            // drops the rest of its bundle.
            reportFailure(mCurrentOperation, findCharacteristic(mCurrentOperation.getUuid()));
            finishCurrentOperation(false);
        }
    }

    private void finishCurrentOperation(boolean succeeded) {
        // Without this removal, a time-out still pending for an operation that already answered
        // could retry or fail the next one.
        mMainThreadHandler.removeCallbacks(mOperationTimeout);
        GattOperation operation = mCurrentOperation;
        // Cleared before finishOperation posts the next run, so that run finds no current
        // operation and can start.
        mCurrentOperation = null;
        finishOperation(operation, succeeded);
    }

    /**
     * A failed or refused operation drops the rest of its bundle, whose later operations depend on
     * it.
     */
    private void finishOperation(GattOperation operation, boolean succeeded) {
        // For example, if the second of the four notification writes fails, the third and fourth
        // leave the queue; already-run operations of the bundle are simply not found.
        if (!succeeded && operation.getBundle() != null) {
            mQueue.removeAll(operation.getBundle().getOperations());
        }
        // Posted rather than called, so the next operation starts only after the current callback
        // has returned and released the monitor.
        mMainThreadHandler.post(mExecuteNextOperation);
    }

    private void reportFailure(GattOperation operation, BluetoothGattCharacteristic characteristic) {
        // An operation without an available completion callback fails silently; a failed read is
        // reported through onRead with GATT_FAILURE.
        if (operation.hasAvailableCompletionCallback()) {
            if (operation instanceof GattCharacteristicReadOperation) {
                ((GattCharacteristicReadOperation) operation).onRead(characteristic, BluetoothGatt.GATT_FAILURE);
            } else if (operation instanceof GattCharacteristicWriteOperation) {
                ((GattCharacteristicWriteOperation) operation).onWriteFailed(characteristic);
            } else if (operation instanceof GattDescriptorWriteOperation) {
                ((GattDescriptorWriteOperation) operation).onWriteFailed(characteristic);
            }
        }
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID characteristicUuid) {
        // Returns the first match over all discovered services, in getServices order, or null if
        // no service has the UUID; needs an open link.
        for (BluetoothGattService service : mBluetoothGatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    /**
     * Drops the queue and the link.
     */
    private void closeConnection() {
        // Operations still queued for the old link are dropped here without their callbacks
        // hearing about it.
        mQueue.clear();
        mCurrentOperation = null;
        mMainThreadHandler.removeCallbacks(mOperationTimeout);
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mConnected = false;
    }

    //endregion

    //region Connection set-up

    /**
     * Turns on the notifications of the command responses and of the three state characteristics
     * that change during a program, as one bundle.
     */
    private void enableNotifications(BluetoothGatt gatt) {
        // Sharing one bundle lets each write tell whether it is the last one, and a failed write
        // drops the writes after it.
        GattOperationBundle bundle = new GattOperationBundle();
        bundle.addOperation(enableNotification(gatt, Generator.Service.COMMANDS, Generator.Characteristic.READ_COMMAND));
        bundle.addOperation(enableNotification(gatt, Generator.Service.STATE, Generator.Characteristic.READ_PROGRAM_STATE));
        bundle.addOperation(enableNotification(gatt, Generator.Service.STATE, Generator.Characteristic.READ_SYSTEM_STATE));
        bundle.addOperation(enableNotification(gatt, Generator.Service.STATE, Generator.Characteristic.READ_BATTERY_STATE));
        enqueue(bundle);
    }

    private GattOperation enableNotification(BluetoothGatt gatt, Generator.Service service, Generator.Characteristic characteristic) {
        // Enabling locally makes this side deliver onCharacteristicChanged, and the descriptor
        // write turns sending on at the device; a missing service or characteristic throws here.
        gatt.setCharacteristicNotification(gatt.getService(service.getUUID()).getCharacteristic(characteristic.getUUID()), true);
        return new GattDescriptorWriteOperation(service.getUUID(), characteristic.getUUID(),
                CLIENT_CHARACTERISTIC_CONFIGURATION, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                mNotificationEnabledCallback);
    }

    /**
     * The link counts as connected once the last notification is on. A failure ends the link.
     */
    private ResponseCallback mNotificationEnabledCallback = new ResponseCallback() {
        @Override
        public boolean onResponseReceived(UUID characteristicUuid, byte[] data, boolean finalInBundle) {
            // Earlier writes of the bundle just succeed; the listener hears of the connection only
            // once, after the fourth.
            if (finalInBundle) {
                mConnected = true;
                mOnConnectedListener.onPulseGeneratorConnected();
            }
            return true;
        }

        @Override
        public void onFailure(UUID characteristicUuid) {
            // mConnected is still false here, so the STATE_DISCONNECTED that follows reports
            // onPulseGeneratorNotFound.
            mBluetoothGatt.disconnect();
        }
    };

    //endregion

    //region GATT callbacks

    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "Connection state " + newState + ", status " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // The next set-up step; its result comes back in onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected;
                // Reading mConnected and closing under the monitor keeps a queue step from seeing
                // a half-closed link; the listener is called after the lock is released.
                synchronized (BluetoothGattManager.this) {
                    wasConnected = mConnected;
                    closeConnection();
                }
                // A link that never got ready means the generator was not reached.
                if (wasConnected) {
                    mOnConnectedListener.onPulseGeneratorDisconnected();
                } else {
                    mOnConnectedListener.onPulseGeneratorNotFound();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                enableNotifications(gatt);
            } else {
                // A failed discovery ends the link before it was ready, which shows up as
                // onPulseGeneratorNotFound.
                gatt.disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BluetoothGattManager.this) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Every read result reaches mReadListener first, even one no operation asked
                    // for.
                    mReadListener.onRead(characteristic.getUuid(), characteristic.getValue());
                } else {
                    mReadListener.onReadFailed(characteristic.getUuid());
                }

                // Finishes only a current read of this same characteristic; any other read result
                // leaves the queue waiting.
                if (mCurrentOperation instanceof GattCharacteristicReadOperation
                        && characteristic.getUuid().equals(mCurrentOperation.getUuid())) {
                    if (mCurrentOperation.hasAvailableCompletionCallback()) {
                        ((GattCharacteristicReadOperation) mCurrentOperation).onRead(characteristic, status);
                    }
                    finishCurrentOperation(status == BluetoothGatt.GATT_SUCCESS);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            synchronized (BluetoothGattManager.this) {
                // Every notification, including state and battery updates, reaches mReadListener,
                // whether or not it answers an operation.
                mReadListener.onRead(characteristic.getUuid(), characteristic.getValue());

                // A command response answers the write waiting at the head of the queue.
                if (Generator.Characteristic.READ_COMMAND.getUUID().equals(characteristic.getUuid())
                        && mCurrentOperation instanceof GattCharacteristicWriteOperation) {
                    // Without a completion callback the response counts as accepted; otherwise
                    // onNotificationRead decides, and false drops the rest of the bundle.
                    boolean accepted = true;
                    if (mCurrentOperation.hasAvailableCompletionCallback()) {
                        accepted = ((GattCharacteristicWriteOperation) mCurrentOperation).onNotificationRead(characteristic);
                    }
                    finishCurrentOperation(accepted);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BluetoothGattManager.this) {
                // On success the operation keeps waiting for its command response.
                if (status != BluetoothGatt.GATT_SUCCESS
                        && mCurrentOperation instanceof GattCharacteristicWriteOperation
                        && characteristic.getUuid().equals(mCurrentOperation.getUuid())) {
                    // A failed write ends its operation at once instead of waiting for the
                    // time-out.
                    reportFailure(mCurrentOperation, characteristic);
                    finishCurrentOperation(false);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (BluetoothGattManager.this) {
                // Any descriptor write result finishes a current descriptor operation, with no
                // UUID comparison; success goes to onNotificationRead and failure goes through
                // reportFailure.
                if (mCurrentOperation instanceof GattDescriptorWriteOperation) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        reportFailure(mCurrentOperation, descriptor.getCharacteristic());
                    } else if (mCurrentOperation.hasAvailableCompletionCallback()) {
                        ((GattDescriptorWriteOperation) mCurrentOperation).onNotificationRead(descriptor.getCharacteristic());
                    }
                    finishCurrentOperation(status == BluetoothGatt.GATT_SUCCESS);
                }
            }
        }
    };

    //endregion
}
