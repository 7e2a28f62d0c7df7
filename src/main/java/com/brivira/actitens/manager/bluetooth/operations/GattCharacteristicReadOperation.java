/*
 * Reads one GATT characteristic and reports the result through a ResponseCallback. execute looks
 * up the service and then the characteristic on the given session, and then starts the read. A
 * null session, service or characteristic instead calls onFailure at once with the characteristic
 * UUID. The read result arrives later through onRead, which forwards the value along with whether
 * this operation is the last one in its bundle.
 */
package com.brivira.actitens.manager.bluetooth.operations;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brivira.actitens.manager.bluetooth.async.ResponseCallback;

import java.util.UUID;

public class GattCharacteristicReadOperation extends GattOperation {

    /** Tag used for logging output */
    public static final String TAG = "ActiTensGattCharRead";

    private final UUID mService;
    private final UUID mCharacteristic;
    private final ResponseCallback mCallback;

    public GattCharacteristicReadOperation(UUID serviceUuid, UUID characteristicUuid, ResponseCallback callback) {
        mService = serviceUuid;
        mCharacteristic = characteristicUuid;
        mCallback = callback;
    }

    @Override
    public void execute(BluetoothGatt gatt) {
        Log.d(TAG, "Reading Characteristic " + mCharacteristic.toString() + "\u2026");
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
                    // This only starts the read; the value comes back later and must be routed to
                    // onRead.
                    gatt.readCharacteristic(characteristic);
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
     * This needs a non-null callback, and hasAvailableCompletionCallback lets the caller check for
     * one first.
     */
    public synchronized void onRead(BluetoothGattCharacteristic characteristic, int status) {
        if(status == BluetoothGatt.GATT_SUCCESS) {
            mCallback.onResponseReceived(characteristic.getUuid(), characteristic.getValue(), isLastInBundle());
        } else {
            mCallback.onFailure(characteristic.getUuid());
        }
    }
}
