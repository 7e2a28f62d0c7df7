/*
 * Callbacks for reporting a Bluetooth error, starting a program with two channel states, or
 * completing initialization.
 */
package com.brivira.actitens.core.programs.interfaces;

import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;

public interface OnInitializationEventOccurredListener {

  void showErrorToUser(BluetoothError error);

  void startProgram(int channelOneState, int channelTwoState);

  void complete();
}
