/*
 * Builds a StepperItemProgramDurationInputManager each time get() is called, by asking
 * ProgramInitializationModule for one. The module and two providers are fixed at construction;
 * get() pulls a GeneratorStateManager and a Context from them and passes both to the module
 * method. The factory keeps no instance of its own, so any sharing depends on the providers it was
 * given.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramDurationInputManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramInitializationModule_ProvidesStepperItemDurationInputManagerFactory implements Factory<StepperItemProgramDurationInputManager> {
  private final ProgramInitializationModule module;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<Context> contextProvider;

  /**
   * These asserts only run when Java assertions are enabled; otherwise a null argument is stored
   * as is and fails later, at the first get().
   */
  public ProgramInitializationModule_ProvidesStepperItemDurationInputManagerFactory(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StepperItemProgramDurationInputManager get() {  
    // Arguments are evaluated left to right, so the GeneratorStateManager is fetched before the
    // Context. If the module returns null, checkNotNull throws with the message below instead of
    // passing null on.
    return Preconditions.checkNotNull(
        module.providesStepperItemDurationInputManager(generatorStateManagerProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StepperItemProgramDurationInputManager> create(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    return new ProgramInitializationModule_ProvidesStepperItemDurationInputManagerFactory(module, generatorStateManagerProvider, contextProvider);
  }

  /** Proxies {@link ProgramInitializationModule#providesStepperItemDurationInputManager(GeneratorStateManager, Context)}. */
  public static StepperItemProgramDurationInputManager proxyProvidesStepperItemDurationInputManager(ProgramInitializationModule instance, GeneratorStateManager generatorStateManager, Context context) {
    // Calls the module method directly, with no providers and no null check on its result.
    return instance.providesStepperItemDurationInputManager(generatorStateManager, context);
  }
}
