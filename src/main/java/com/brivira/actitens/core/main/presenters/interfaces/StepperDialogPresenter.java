package com.brivira.actitens.core.main.presenters.interfaces;

import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;

/**
 * Supplies interactions of the Activity that hosts the stepper dialog.
 */
public interface StepperDialogPresenter {

    /**
     * Activity call method. Show to user that there was an error.
     * @param error Bluetooth Error.
     */
    void showErrorToUser(BluetoothError error);

    /**
     * Display the install guide to user.
     */
    void showInstallGuide();

    /**
     * Activity call method. Tell user that battery is low.
     */
    void tellUserThatBatteryIsLow();

    /**
     * Activity call method. Tell user that generator is charging.
     */
    void tellUserThatGeneratorIsCharging();

    /**
     * Activity call method. Ask user if program completed correctly.
     * @param execution the program execution to ask about.
     */
    void askUserIfProgramCompletedCorrectly(ProgramExecution execution);
}
