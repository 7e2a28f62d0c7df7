/*
 * Builds a StepperItemProgramElectrodePostCheckManager on every get() call through
 * ProgramInitializationModule. A GeneratorStateManager provider and a Context provider are stored
 * at construction. Each get() asks both providers again and hands their values to the module, so
 * this factory caches nothing between calls.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePostCheckManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramInitializationModule_ProvidesStepperItemElectrodePostCheckManagerFactory implements Factory<StepperItemProgramElectrodePostCheckManager> {
  private final ProgramInitializationModule module;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<Context> contextProvider;

  /**
   * Null checks here are plain Java asserts, so they take effect only when assertions are enabled.
   * Without them, a null provider surfaces only as a NullPointerException inside get().
   */
  public ProgramInitializationModule_ProvidesStepperItemElectrodePostCheckManagerFactory(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StepperItemProgramElectrodePostCheckManager get() {  
    // The GeneratorStateManager is resolved first, then the Context. A null result from the module
    // is rejected with the message below rather than returned.
    return Preconditions.checkNotNull(
        module.providesStepperItemElectrodePostCheckManager(generatorStateManagerProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StepperItemProgramElectrodePostCheckManager> create(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    return new ProgramInitializationModule_ProvidesStepperItemElectrodePostCheckManagerFactory(module, generatorStateManagerProvider, contextProvider);
  }

  /** Proxies {@link ProgramInitializationModule#providesStepperItemElectrodePostCheckManager(GeneratorStateManager, Context)}. */
  public static StepperItemProgramElectrodePostCheckManager proxyProvidesStepperItemElectrodePostCheckManager(ProgramInitializationModule instance, GeneratorStateManager generatorStateManager, Context context) {
    // Static route to the same module method that skips the providers and the null check, so a
    // null from the module reaches the caller unchanged.
    return instance.providesStepperItemElectrodePostCheckManager(generatorStateManager, context);
  }
}
