/*
 * Writes a byte array to one GATT characteristic and hands the device's answer to a
 * ResponseCallback. The two-argument constructor targets the command-write characteristic of the
 * commands service from Generator. execute resolves the service and then the characteristic, sets
 * the value and starts the write. A missing piece triggers onFailure with the characteristic UUID
 * instead. The reply comes back later as a notification through onNotificationRead, and
 * onWriteFailed reports a failed write.
 */
package com.brivira.actitens.manager.bluetooth.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brivira.actitens.manager.bluetooth.async.ResponseCallback;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.ByteConversion;

import java.util.UUID;

public class GattCharacteristicWriteOperation extends GattOperation {

    /** Tag used for logging output */
    public static final String TAG = "ActiTensGattCharWrite";

    private final UUID mService;
    private final UUID mCharacteristic;
    private final byte[] mValue;
    private final ResponseCallback mCallback;

    public GattCharacteristicWriteOperation(UUID serviceUuid, UUID characteristicUuid, byte[] value, ResponseCallback callback) {
        mService = serviceUuid;
        mCharacteristic = characteristicUuid;
        mValue = value;
        mCallback = callback;
    }

    public GattCharacteristicWriteOperation(byte[] value, ResponseCallback callback) {
        mService = Generator.Service.COMMANDS.getUUID();
        mCharacteristic = Generator.Characteristic.WRITE_COMMAND.getUUID();
        mValue = value;
        mCallback = callback;
    }

    @Override
    public void execute(BluetoothGatt gatt) {
        // The full payload is logged in hex before any lookup, so even a failed write shows what
        // was meant to be sent.
        Log.d(TAG, "Writing Characteristic " + mCharacteristic.toString() + " - " + ByteConversion.byteArrayToHexString(mValue));
        if(gatt == null) {
            if(mCallback != null) {
                mCallback.onFailure(mCharacteristic);
            }
        } else {
            BluetoothGattService service = gatt.getService(mService);
            if(service == null) {
                if(mCallback != null) {
                    mCallback.onFailure(mCharacteristic);
                }
            } else {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(mCharacteristic);
                if(characteristic == null) {
                    if(mCallback != null) {
                        mCallback.onFailure(mCharacteristic);
                    }
                } else {
                    // The value must be set before writeCharacteristic, which sends whatever the
                    // characteristic object currently holds.
                    characteristic.setValue(mValue);
                    gatt.writeCharacteristic(characteristic);
                }
            }
        }
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        return (mCallback != null);
    }

    @Override
    public UUID getUuid() {
        return mCharacteristic;
    }

    /**
     * This returns the callback's own answer and passes isLastInBundle, so the callback knows
     * whether more operations of the bundle follow.
     */
    public synchronized boolean onNotificationRead(BluetoothGattCharacteristic characteristic) {
        return mCallback.onResponseReceived(characteristic.getUuid(), characteristic.getValue(), isLastInBundle());
    }

    public synchronized void onWriteFailed(BluetoothGattCharacteristic characteristic) {
        mCallback.onFailure(characteristic.getUuid());
    }
}
