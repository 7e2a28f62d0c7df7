/*
 * Ends the connection of the given GATT session; it has no callback and no UUID, so nothing
 * reports its completion.
 */
package com.brivira.actitens.manager.bluetooth.operations;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

/**
 * Simply disconnects from the device.
 */
public class GattDisconnectOperation extends GattOperation {

    @Override
    public void execute(BluetoothGatt gatt) {
        gatt.disconnect();
    }

    @Override
    public boolean hasAvailableCompletionCallback() {
        return false;
    }

    @Override
    public UUID getUuid() {
        return null;
    }
}
