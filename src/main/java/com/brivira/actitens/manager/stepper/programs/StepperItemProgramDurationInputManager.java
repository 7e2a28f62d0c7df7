/*
 * Runs a stepper step that shows a duration input view and finishes as soon as the view reports
 * its action, with no generator check. The entered value is read back in seconds through
 * getInputedDuration.
 */
package com.brivira.actitens.manager.stepper.programs;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.ui.views.stepper.StepperStepView;
import com.brivira.actitens.ui.views.stepper.program.StepperStepProgramDurationView;

/**
 * Specialized interface for inserting a duration
 */

public class StepperItemProgramDurationInputManager extends StepperItemProgramManager {

    /**
     * initialize must run before setType because it creates mStepView; the superclass constructor
     * does not create the view for this class.
     */
    public StepperItemProgramDurationInputManager(GeneratorStateManager stateManager, Context context) {
        super(context, stateManager);
        initialize();
        mStepView.setType(ProgramType.DURATION_INPUT);
    }

    @Override
    public void performChecks() {
        // setOnFinishListener must have been called before the view's action fires.
        mOnFinishListener.onFinish();
    }

    public int getInputedDuration() {
        return ((StepperStepProgramDurationView) mStepView).getInputedSeconds();
    }

    /**
     * Unlike getInputedDuration, this checks the view type first, so it does nothing if the view
     * is of another type.
     */
    public void setDefaultDuration(int defaultDurationSeconds) {
        if (mStepView instanceof StepperStepProgramDurationView) {
            ((StepperStepProgramDurationView) mStepView).setDefaultDuration(defaultDurationSeconds);
        }
    }

    protected void initialize() {
        mStepView = new StepperStepProgramDurationView(mContext);
        mStepView.setOnActionPerformedListener(new StepperStepView.OnActionPerformedListener() {
            @Override
            public void onActionPerformed() {
                StepperItemProgramDurationInputManager.this.performChecks();
            }
        });
    }
}
