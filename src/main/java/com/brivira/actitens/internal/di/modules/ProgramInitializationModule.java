/*
 * Dagger module for the program initialization stepper. It provides the stepper presenter, built
 * from the Activity, the GeneratorStateManager and the ProgramModel. It also provides four stepper
 * item managers, each built from the GeneratorStateManager and the Context. Only the presenter is
 * @PerActivity; the four manager bindings are unscoped, so each injection request constructs a
 * fresh manager.
 */
package com.brivira.actitens.internal.di.modules;

import android.app.Activity;
import android.content.Context;

import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationStepperPresenter;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramDurationInputManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePostCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePreCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramGeneratorStatusManager;

import dagger.Module;
import dagger.Provides;

@Module()
public class ProgramInitializationModule {

    /**
     * Dagger binds by return type, so this method supplies the
     * ProgramInitializationStepperPresenter whatever its name; it takes the Activity rather than a
     * plain Context.
     */
    @Provides
    @PerActivity
    ProgramInitializationStepperPresenter providesStepperManager(Activity activity,
                                                                 GeneratorStateManager generatorStateManager,
                                                                 ProgramModel programModel) {
        return new ProgramInitializationStepperPresenter(activity, generatorStateManager, programModel);
    }

    /**
     * Whether the managers and the presenter see the same GeneratorStateManager depends on how
     * that binding is scoped, since each manager receives whatever instance the graph provides.
     */
    @Provides
    StepperItemProgramGeneratorStatusManager providesStepperItemGeneratorStatusManager(GeneratorStateManager generatorStateManager, Context context) {
        return new StepperItemProgramGeneratorStatusManager(generatorStateManager, context);
    }

    @Provides
    StepperItemProgramElectrodePostCheckManager providesStepperItemElectrodePostCheckManager(GeneratorStateManager generatorStateManager, Context context) {
        return new StepperItemProgramElectrodePostCheckManager(generatorStateManager, context);
    }

    @Provides
    StepperItemProgramDurationInputManager providesStepperItemDurationInputManager(GeneratorStateManager generatorStateManager, Context context) {
        return new StepperItemProgramDurationInputManager(generatorStateManager, context);
    }

    @Provides
    StepperItemProgramElectrodePreCheckManager providesStepperItemElectrodePreCheckManager(GeneratorStateManager generatorStateManager, Context context) {
        return new StepperItemProgramElectrodePreCheckManager(generatorStateManager, context);
    }

}
