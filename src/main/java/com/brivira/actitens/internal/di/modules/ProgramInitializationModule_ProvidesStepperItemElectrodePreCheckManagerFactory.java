/*
 * Produces a StepperItemProgramElectrodePreCheckManager whenever get() runs, by delegating to
 * ProgramInitializationModule. The constructor records the module plus providers for a
 * GeneratorStateManager and a Context. get() draws fresh values from both providers on each call
 * and feeds them to the module, keeping no result between calls.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePreCheckManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramInitializationModule_ProvidesStepperItemElectrodePreCheckManagerFactory implements Factory<StepperItemProgramElectrodePreCheckManager> {
  private final ProgramInitializationModule module;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<Context> contextProvider;

  /**
   * The asserts guard against null arguments only when assertions are enabled. If they are off, a
   * null is stored and the failure shows up at the first get().
   */
  public ProgramInitializationModule_ProvidesStepperItemElectrodePreCheckManagerFactory(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public StepperItemProgramElectrodePreCheckManager get() {  
    // The GeneratorStateManager provider is called before the Context provider. checkNotNull turns
    // a null from the module into an exception carrying the message below.
    return Preconditions.checkNotNull(
        module.providesStepperItemElectrodePreCheckManager(generatorStateManagerProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StepperItemProgramElectrodePreCheckManager> create(ProgramInitializationModule module, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {  
    return new ProgramInitializationModule_ProvidesStepperItemElectrodePreCheckManagerFactory(module, generatorStateManagerProvider, contextProvider);
  }

  /** Proxies {@link ProgramInitializationModule#providesStepperItemElectrodePreCheckManager(GeneratorStateManager, Context)}. */
  public static StepperItemProgramElectrodePreCheckManager proxyProvidesStepperItemElectrodePreCheckManager(ProgramInitializationModule instance, GeneratorStateManager generatorStateManager, Context context) {
    // Invokes the module method straight away with caller-supplied objects, bypassing the
    // providers and the non-null check done in get().
    return instance.providesStepperItemElectrodePreCheckManager(generatorStateManager, context);
  }
}
