/*
 * Builds ProgramInitializationStepperPresenter instances for the Dagger dependency graph. Each get
 * call takes an Activity, a GeneratorStateManager and a ProgramModel from their providers and
 * constructs a new presenter. It then runs the members injector on that presenter before returning
 * it. create is a static shorthand for the constructor.
 */
package com.brivira.actitens.core.programs.presenters;

import android.app.Activity;

import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProgramInitializationStepperPresenter_Factory
    implements Factory<ProgramInitializationStepperPresenter> {
  private final MembersInjector<ProgramInitializationStepperPresenter>
      programInitializationStepperPresenterMembersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<ProgramModel> programModelProvider;

  public ProgramInitializationStepperPresenter_Factory(
      MembersInjector<ProgramInitializationStepperPresenter>
          programInitializationStepperPresenterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider,
      Provider<ProgramModel> programModelProvider) {
    // These null checks only run when Java assertions are enabled; otherwise a null provider fails
    // later, when get is called.
    assert programInitializationStepperPresenterMembersInjector != null;
    this.programInitializationStepperPresenterMembersInjector =
        programInitializationStepperPresenterMembersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert programModelProvider != null;
    this.programModelProvider = programModelProvider;
  }

  @Override
  public ProgramInitializationStepperPresenter get() {
    // Constructor arguments are resolved first, then member injection runs on the finished object,
    // so injected members are not yet set inside the constructor.
    return MembersInjectors.injectMembers(
        programInitializationStepperPresenterMembersInjector,
        new ProgramInitializationStepperPresenter(
            activityProvider.get(),
            generatorStateManagerProvider.get(),
            programModelProvider.get()));
  }

  public static Factory<ProgramInitializationStepperPresenter> create(
      MembersInjector<ProgramInitializationStepperPresenter>
          programInitializationStepperPresenterMembersInjector,
      Provider<Activity> activityProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider,
      Provider<ProgramModel> programModelProvider) {
    return new ProgramInitializationStepperPresenter_Factory(
        programInitializationStepperPresenterMembersInjector,
        activityProvider,
        generatorStateManagerProvider,
        programModelProvider);
  }
}
