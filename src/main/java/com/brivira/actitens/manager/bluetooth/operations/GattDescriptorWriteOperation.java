/*
 * Writes a value to one descriptor of a GATT characteristic and reports back through a
 * ResponseCallback. execute walks the session, service, characteristic and descriptor in turn. It
 * stops at the first null and calls onFailure with the characteristic UUID. When all of them
 * exist, it sets the value and starts the write. Notifications and write failures are passed on
 * later through onNotificationRead and onWriteFailed, and both need a non-null callback.
 */
package com.brivira.actitens.manager.bluetooth.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brivira.actitens.manager.bluetooth.async.ResponseCallback;

import java.util.UUID;

public class GattDescriptorWriteOperation extends GattOperation {

    /** Tag used for logging output */
    public static final String TAG = "ActiGattDescriptorWrite";

    private final UUID mService;
    private final UUID mCharacteristic;
    private final UUID mDescriptor;
    private final byte[] mValue;
    private final ResponseCallback mCallback;

    public GattDescriptorWriteOperation(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] value, ResponseCallback callback) {
        mService = serviceUuid;
        mCharacteristic = characteristicUuid;
        mDescriptor = descriptorUuid;
        mValue = value;
        mCallback = callback;
    }

    @Override
    public void execute(BluetoothGatt gatt) {
        // The log names the characteristic UUID, not the descriptor UUID.
        Log.d(TAG, "Writing Descriptor " + mCharacteristic.toString() + "\u2026");
        // A missing session, service, characteristic or descriptor is reported through onFailure.
        BluetoothGattService service = (gatt != null) ? gatt.getService(mService) : null;
        BluetoothGattCharacteristic characteristic = (service != null) ? service.getCharacteristic(mCharacteristic) : null;
        BluetoothGattDescriptor descriptor = (characteristic != null) ? characteristic.getDescriptor(mDescriptor) : null;
        if (descriptor == null) {
            if (mCallback != null) {
                mCallback.onFailure(mCharacteristic);
            }
            return;
        }
        descriptor.setValue(mValue);
        // gatt is non-null here, because a null session leaves descriptor null and returns early
        // above.
        gatt.writeDescriptor(descriptor);
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        return (mCallback != null);
    }

    @Override
    public UUID getUuid() {
        // This reports the characteristic UUID, so results and failures are keyed by
        // characteristic rather than by descriptor.
        return mCharacteristic;
    }

    public synchronized void onNotificationRead(BluetoothGattCharacteristic characteristic) {
        mCallback.onResponseReceived(characteristic.getUuid(), characteristic.getValue(), isLastInBundle());
    }

    public synchronized void onWriteFailed(BluetoothGattCharacteristic characteristic) {
        mCallback.onFailure(characteristic.getUuid());
    }
}
