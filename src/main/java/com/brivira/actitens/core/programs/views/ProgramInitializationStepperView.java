package com.brivira.actitens.core.programs.views;

import com.brivira.actitens.core.main.views.StepperView;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;

/**
 * Stepper view for starting a program; the flow ends either through complete or through
 * showErrorToUser with a Bluetooth error.
 */
public interface ProgramInitializationStepperView extends StepperView {


    /**
     * Starts the flow of the given program
     * @param programType
     */
    void startProgram(String programType);

    /**
     * Called when the program has been completed and no more special UI is needed
     */
    void complete();

    /**
     * Displays an error to the user
     * @param error
     */
    void showErrorToUser(BluetoothError error);
}
