/*
 * Runs the electrode installation step. It shows the instruction view with an information button
 * that opens the install guide, and it finishes immediately when the view's action fires.
 */
package com.brivira.actitens.manager.stepper.programs;

import android.content.Context;
import android.view.View;

import com.brivira.actitens.core.main.presenters.interfaces.StepperDialogPresenter;
import com.brivira.actitens.manager.GeneratorStateManager;

/**
 * Specialized manager for the electrode installation step,
 * with access to the install guide
 */

public class StepperItemProgramElectrodePreCheckManager extends StepperItemProgramInstructionManager {

    private StepperDialogPresenter mStepperDialogPresenter;

    public StepperItemProgramElectrodePreCheckManager(GeneratorStateManager stateManager, Context context) {
        super(stateManager, context);
        mStepView.setType(ProgramType.ELECTRODE_PRECHECK);
        mStepView.setInformationButtonVisible(true);
        // The listener reads mStepperDialogPresenter at click time, so the presenter may be set
        // after construction but must be set before the first click.
        mStepView.setInformationButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStepperDialogPresenter.showInstallGuide();
            }
        });
    }

    @Override
    public void performChecks() {
        // No generator check is made here; this step only waits for the user's action.
        mOnFinishListener.onFinish();
    }

    public void setStepperDialogPresenter(StepperDialogPresenter stepperDialogPresenter) {
        mStepperDialogPresenter = stepperDialogPresenter;
    }
}
