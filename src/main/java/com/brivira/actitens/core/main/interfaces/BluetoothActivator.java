package com.brivira.actitens.core.main.interfaces;

/**
 * Interface definition for a Bluetooth Activator used by different activities and fragments to use
 * Bluetooth functionality
 */
@SuppressWarnings("SameReturnValue")
public interface BluetoothActivator {

    /**
     * Check if GPS is switched on and if not then send request to open preferences (WiFi) menu
     * @return If GPS is enabled or not
     */
    boolean requestLocationServices();

    /**
     * Request user for Bluetooth activation
     */
    void requestBluetooth();

    /**
     * Action performed after Bluetooth was activated - used to reconnect to last used device (generator).
     */
    void performPostBluetoothActivationAction();
}
