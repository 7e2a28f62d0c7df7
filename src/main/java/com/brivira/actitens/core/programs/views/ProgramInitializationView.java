package com.brivira.actitens.core.programs.views;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;

/**
 * View for the generator startup sequence, from readiness state through the user's confirmation
 * that the program ran correctly.
 */
public interface ProgramInitializationView {
    /**
     * Sets the status of the generator readiness state
     */
    void setProgramStartupState(GeneratorStateManager.ProgramStartupState state);

    /**
     * Starts the initialization workflow
     */
    void startProgramInitialization();

    /**
     * Asks the user in a dialog if the electrodes were placed correctly, etc.
     */
    void askUserIfProgramCompletedCorrectly(String title, String electrodesPlaced);

    /**
     * Completes the startup process
     */
    void complete();

    /**
     * Displays a Bluetooth error that interrupted the startup to the user.
     */
    void showErrorToUser(BluetoothError error);
}
