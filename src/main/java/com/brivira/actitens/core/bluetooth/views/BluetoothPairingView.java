/*
 * Callbacks the pairing presenter uses to drive scanning, completion and the error dialog.
 */
package com.brivira.actitens.core.bluetooth.views;

public interface BluetoothPairingView {

    void scanForVisibleGenerators();

	void complete();

    void showAcknowledgementErrorDialog(int title, int description, int tryAgain, int cancel);
}
