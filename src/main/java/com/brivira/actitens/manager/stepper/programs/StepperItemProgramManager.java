/*
 * Base for program steps. It holds the step view, the GeneratorStateManager used for hardware
 * checks and the list of channels the step concerns. Subclasses must create mStepView, since
 * getView returns it and setGeneratorChannels forwards to it.
 */
package com.brivira.actitens.manager.stepper.programs;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.StepperItemManager;
import com.brivira.actitens.ui.views.stepper.StepperStepView;
import com.brivira.actitens.ui.views.stepper.program.StepperStepProgramView;

import java.util.List;

/**
 * Specialized interface for a StepperItem that
 * does generator stuff
 */

public abstract class StepperItemProgramManager extends StepperItemManager {

    /**
     * Identifies which kind of program step a view shows; each concrete manager passes one of
     * these to setType.
     */
    public enum ProgramType implements Type {
        ELECTRODE_PRECHECK,
        ELECTRODE_POSTCHECK,
        GENERATOR_STATUS,
        DURATION_INPUT
    }

    protected StepperStepProgramView mStepView;
    protected GeneratorStateManager mGeneratorStateManager;
    protected List<GeneratorStateManager.GeneratorChannel> mGeneratorChannels;

    public StepperItemProgramManager(Context context, GeneratorStateManager manager) {
        super(context);
        mGeneratorStateManager = manager;
    }

    @Override
    public StepperStepView getView() {
        return mStepView;
    }

    public void setGeneratorChannels(List<GeneratorStateManager.GeneratorChannel> channels) {
        // The list is stored as given and then passed to the view, which must already exist.
        mGeneratorChannels = channels;

        mStepView.setGeneratorChannels(channels);
    }
}
