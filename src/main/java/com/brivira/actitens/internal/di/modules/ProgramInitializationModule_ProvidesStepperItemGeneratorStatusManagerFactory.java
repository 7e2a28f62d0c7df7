/*
 * Yields a StepperItemProgramGeneratorStatusManager from ProgramInitializationModule each time
 * get() is called. A GeneratorStateManager provider and a Context provider are kept from
 * construction. On every get() both providers are queried again and their results go to the
 * module, so sharing of the manager depends on those providers.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramGeneratorStatusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramInitializationModule_ProvidesStepperItemGeneratorStatusManagerFactory implements Factory<StepperItemProgramGeneratorStatusManager> {
  private final ProgramInitializationModule module;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<Context> contextProvider;

  /**
   * Java asserts only run with assertions enabled; when they are off, null providers pass through
   * here and fail at get() instead.
   */
  public ProgramInitializationModule_ProvidesStepperItemGeneratorStatusManagerFactory(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StepperItemProgramGeneratorStatusManager get() {  
    // The GeneratorStateManager is obtained before the Context because Java evaluates arguments
    // left to right. A null from the module throws with the message below.
    return Preconditions.checkNotNull(
        module.providesStepperItemGeneratorStatusManager(generatorStateManagerProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StepperItemProgramGeneratorStatusManager> create(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    return new ProgramInitializationModule_ProvidesStepperItemGeneratorStatusManagerFactory(module, generatorStateManagerProvider, contextProvider);
  }

  /** Proxies {@link ProgramInitializationModule#providesStepperItemGeneratorStatusManager(GeneratorStateManager, Context)}. */
  public static StepperItemProgramGeneratorStatusManager proxyProvidesStepperItemGeneratorStatusManager(ProgramInitializationModule instance, GeneratorStateManager generatorStateManager, Context context) {
    // Direct call into the module with explicit arguments; unlike get(), it does not check the
    // result for null.
    return instance.providesStepperItemGeneratorStatusManager(generatorStateManager, context);
  }
}
