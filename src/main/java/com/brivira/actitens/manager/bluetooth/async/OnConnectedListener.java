/*
 * Receives the three connection outcomes for a pulse generator: connected, not found, or
 * disconnected.
 */
package com.brivira.actitens.manager.bluetooth.async;

public interface OnConnectedListener {
    void onPulseGeneratorConnected();
    void onPulseGeneratorNotFound();
    void onPulseGeneratorDisconnected();
}
