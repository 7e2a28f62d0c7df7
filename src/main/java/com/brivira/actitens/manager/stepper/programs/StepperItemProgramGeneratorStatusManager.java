/*
 * Runs the step that asks GeneratorStateManager whether the generator is ready to start a program.
 * The view shows the checking state while the asynchronous callback is pending, then either the
 * step finishes or the view shows an error.
 */
package com.brivira.actitens.manager.stepper.programs;

import android.content.Context;

import com.brivira.actitens.core.main.presenters.interfaces.StepperDialogPresenter;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.async.GeneratorCallback;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.ui.views.stepper.StepperStepView;

/**
 * Specialized manager for checking that the generator is
 * ready for a program startup
 */

public class StepperItemProgramGeneratorStatusManager extends StepperItemProgramInstructionManager {

    private StepperDialogPresenter mStepperDialogPresenter;

    public StepperItemProgramGeneratorStatusManager(GeneratorStateManager stateManager, Context context) {
        super(stateManager, context);
        mStepView.setType(ProgramType.GENERATOR_STATUS);
    }

    @Override
    public void performChecks() {
        mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_CHECKING);
        mGeneratorStateManager.checkGeneratorStatusForProgramStartup(new GeneratorCallback<GeneratorStateManager.ProgramStartupState>() {
            @Override
            public void onComplete(GeneratorStateManager.ProgramStartupState result) {
                // Only GENERATOR_NOT_FOUND blocks the step; every other startup state finishes it.
                if (result == GeneratorStateManager.ProgramStartupState.GENERATOR_NOT_FOUND) {
                    mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_ERROR);
                } else {
                    mOnFinishListener.onFinish();
                }
            }

            @Override
            public void onError(BluetoothError error) {
                mStepView.setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_ERROR);
                // The presenter is optional here: without one, an error only changes the view.
                if (mStepperDialogPresenter != null) {
                    mStepperDialogPresenter.showErrorToUser(error);
                }
            }
        });
    }

    public void setStepperDialogPresenter(StepperDialogPresenter stepperDialogPresenter) {
        mStepperDialogPresenter = stepperDialogPresenter;
    }
}
