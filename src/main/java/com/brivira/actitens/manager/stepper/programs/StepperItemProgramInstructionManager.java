/*
 * Abstract base for steps that show an instruction image. Its constructor builds the image view
 * and wires the view's action to the subclass's performChecks. Because this runs inside the
 * superclass constructor, subclass constructors can use mStepView right after super(), although
 * subclass fields are still unset at that moment.
 */
package com.brivira.actitens.manager.stepper.programs;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.ui.views.stepper.StepperStepView;
import com.brivira.actitens.ui.views.stepper.program.StepperStepProgramImageView;

/**
 * Specialized manager which is used for displaying an
 * instruction image and doing certain checks in the generator
 */

public abstract class StepperItemProgramInstructionManager extends StepperItemProgramManager {

    public StepperItemProgramInstructionManager(GeneratorStateManager stateManager, Context context) {
        super(context, stateManager);
        initialize();
    }

    @Override
    public abstract void performChecks();

    protected void initialize() {
        mStepView = new StepperStepProgramImageView(mContext);
        mStepView.setOnActionPerformedListener(new StepperStepView.OnActionPerformedListener() {
            @Override
            public void onActionPerformed() {
                StepperItemProgramInstructionManager.this.performChecks();
            }
        });
    }
}
