/*
 * Creates the ProgramInitializationStepperPresenter by passing an Activity, a
 * GeneratorStateManager and a ProgramModel to ProgramInitializationModule. Providers for all three
 * are stored at construction. get() resolves them in that order on every call and returns whatever
 * the module builds, rejecting null. No presenter is cached here, so each get() yields the
 * module's result afresh.
 */
package com.brivira.actitens.internal.di.modules;

import android.app.Activity;

import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationStepperPresenter;
import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProgramInitializationModule_ProvidesStepperManagerFactory implements Factory<ProgramInitializationStepperPresenter> {
  private final ProgramInitializationModule module;
  private final Provider<Activity> activityProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<ProgramModel> programModelProvider;

  /**
   * Each assert only runs when assertions are enabled. Otherwise a null provider is kept, and
   * get() later fails on it with a NullPointerException.
   */
  public ProgramInitializationModule_ProvidesStepperManagerFactory(ProgramInitializationModule module, Provider<Activity> activityProvider, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<ProgramModel> programModelProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert programModelProvider != null;
    this.programModelProvider = programModelProvider;
  }

  @Override
  public ProgramInitializationStepperPresenter get() {  
    // Providers are called left to right: Activity, then GeneratorStateManager, then ProgramModel.
    // A null from the module is turned into an exception with the message below.
    return Preconditions.checkNotNull(
        module.providesStepperManager(activityProvider.get(), generatorStateManagerProvider.get(), programModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgramInitializationStepperPresenter> create(ProgramInitializationModule module, Provider<Activity> activityProvider, Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<ProgramModel> programModelProvider) {  
    return new ProgramInitializationModule_ProvidesStepperManagerFactory(module, activityProvider, generatorStateManagerProvider, programModelProvider);
  }

  /** Proxies {@link ProgramInitializationModule#providesStepperManager(Activity, GeneratorStateManager, ProgramModel)}. */
  public static ProgramInitializationStepperPresenter proxyProvidesStepperManager(ProgramInitializationModule instance, Activity activity, GeneratorStateManager generatorStateManager, ProgramModel programModel) {
    // Calls the module method with objects the caller supplies, skipping the providers and the
    // non-null check in get().
    return instance.providesStepperManager(activity, generatorStateManager, programModel);
  }
}
