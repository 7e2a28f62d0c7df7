/*
 * Runs the step that checks the generator's channels after the electrodes are handled.
 * performChecks asks GeneratorStateManager about the configured channels and finishes the step
 * only when the reported set matches the configured one; otherwise it marks the view as failed. A
 * user decision can also finish or fail the step through onUserApproved. Channels must be set
 * before performChecks, and the presenter must be set before an error can arrive.
 */
package com.brivira.actitens.manager.stepper.programs;

import android.content.Context;

import com.brivira.actitens.core.main.presenters.interfaces.StepperDialogPresenter;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.async.GeneratorCallback;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.manager.bluetooth.async.errors.SystemDefectGeneratorError;
import com.brivira.actitens.manager.stepper.interfaces.ApprovableStep;
import com.brivira.actitens.ui.views.stepper.StepperStepView;

import java.util.HashSet;
import java.util.List;

/**
 * Specialized manager for checking the deletion of all
 * electrodes
 */

public class StepperItemProgramElectrodePostCheckManager extends StepperItemProgramInstructionManager
    implements ApprovableStep {

    private StepperDialogPresenter mStepperDialogPresenter;

    public StepperItemProgramElectrodePostCheckManager(GeneratorStateManager stateManager, Context context) {
        super(stateManager, context);
        mStepView.setType(ProgramType.ELECTRODE_POSTCHECK);
    }

    @Override
    public void performChecks() {
        mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_CHECKING);
        mGeneratorStateManager.checkIfChannelsAreAvailable(
                mGeneratorChannels,
                new GeneratorCallback<List<GeneratorStateManager.GeneratorChannel>>() {

                    @Override
                    public void onComplete(List<GeneratorStateManager.GeneratorChannel> result) {
                        // Comparing as sets ignores order and duplicates: configured [A, B] with a
                        // result of [B, A] finishes the step, while a result of [A] shows the
                        // error state.
                        final HashSet<GeneratorStateManager.GeneratorChannel> before = new HashSet<>(mGeneratorChannels);
                        final HashSet<GeneratorStateManager.GeneratorChannel> after = new HashSet<>(result);

                        if (before.equals(after)) {
                            mOnFinishListener.onFinish();
                        } else {
                            mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_ERROR);
                        }
                    }

                    @Override
                    public void onError(BluetoothError error) {
                        // A low-battery-only defect still lets the step finish, but the error is
                        // shown to the user in every defect case; other defects stop detection and
                        // leave the step in error.
                        if (error instanceof SystemDefectGeneratorError) {
                            final SystemDefectGeneratorError systemDefectError = (SystemDefectGeneratorError) error;

                            if (systemDefectError.isLowBatteryOnly()) {
                                mOnFinishListener.onFinish();
                            } else {
                                mGeneratorStateManager.stopDetection();
                                mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_ERROR);
                            }

                            mStepperDialogPresenter.showErrorToUser(error);
                        } else {
                            // Any other Bluetooth error also ends detection and is shown to the
                            // user.
                            mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_ERROR);
                            mStepperDialogPresenter.showErrorToUser(error);
                            mGeneratorStateManager.stopDetection();
                        }
                    }
                }
        );
    }

    /**
     * Called when the user answers: approval finishes the step, and refusal puts it in error.
     */
    @Override
    public void onUserApproved(boolean userApproved) {
        if (userApproved) {
            mOnFinishListener.onFinish();
        } else {
            mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_ERROR);
        }
    }

    public void setStepperDialogPresenter(StepperDialogPresenter stepperDialogPresenter) {
        mStepperDialogPresenter = stepperDialogPresenter;
    }
}
