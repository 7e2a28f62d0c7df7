package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment;
import com.brivira.actitens.core.programs.fragments.ProgramInitializationStepperFragment;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramDurationInputManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePostCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePreCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramGeneratorStatusManager;

/**
 * A scope Component that injects activity dependencies
 */
@PerActivity
public interface ProgramInitializationComponent extends ActivityComponent {

    /**
     * ProgramInitialization activity
     *
     * @param programInitializationActivity the object in which to inject the dependencies
     */
    void inject(ProgramInitializationActivity programInitializationActivity);

    /**
     * ChannelSelection init-stepper-fragment
     *
     * @param channelSelectionFragment the object in which to inject the dependencies
     */
    void inject(ChannelSelectionFragment channelSelectionFragment);

    /**
     * ProgramInitializationStepper fragment
     *
     * @param programInitializationStepperFragment the object in which to inject the dependencies
     */
    void inject(ProgramInitializationStepperFragment programInitializationStepperFragment);


    /* Stepper Manager */

    /**
     * Stepper init-item-manager for the pre-check-electrode
     *
     * @return the StepperItem-Manager
     */
    StepperItemProgramElectrodePreCheckManager makeNewStepperItemElectrodePreCheckManager();

    /**
     * Stepper init-item-manager for the post-check-electrode
     *
     * @return the StepperItem-Manager
     */
    StepperItemProgramElectrodePostCheckManager makeNewStepperItemElectrodePostCheckManager();

    /**
     * Stepper init-item-manager for duration-input
     *
     * @return the StepperItem-Manager
     */
    StepperItemProgramDurationInputManager makeNewStepperItemDurationInputManager();

    /**
     * Stepper init-item-manager for the generator-state
     *
     * @return the StepperItem-Manager
     */
    StepperItemProgramGeneratorStatusManager makeNewStepperItemGeneratorStatusManager();

}
