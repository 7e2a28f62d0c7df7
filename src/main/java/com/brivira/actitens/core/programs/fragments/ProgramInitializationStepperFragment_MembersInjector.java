/*
 * Fills the stepper fragment's presenter field from a provider. This happens either through an
 * injector instance built by create or the constructor, or through the static method that takes
 * the provider directly. The fragment's presenter field stays null until one of these has run.
 */
package com.brivira.actitens.core.programs.fragments;

import com.brivira.actitens.core.programs.presenters.ProgramInitializationStepperPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramInitializationStepperFragment_MembersInjector implements MembersInjector<ProgramInitializationStepperFragment> {
  private final Provider<ProgramInitializationStepperPresenter> mStepperPresenterProvider;

  public ProgramInitializationStepperFragment_MembersInjector(Provider<ProgramInitializationStepperPresenter> mStepperPresenterProvider) {  
    // This check runs only when Java assertions are enabled, so otherwise a null provider is
    // accepted here and fails later in injectMembers.
    assert mStepperPresenterProvider != null;
    this.mStepperPresenterProvider = mStepperPresenterProvider;
  }

  public static MembersInjector<ProgramInitializationStepperFragment> create(Provider<ProgramInitializationStepperPresenter> mStepperPresenterProvider) {  
      return new ProgramInitializationStepperFragment_MembersInjector(mStepperPresenterProvider);
  }

  @Override
  public void injectMembers(ProgramInitializationStepperFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two fragments share a presenter depends on the
    // provider's scope.
    instance.mStepperPresenter = mStepperPresenterProvider.get();
  }

  public static void injectMStepperPresenter(ProgramInitializationStepperFragment instance, Provider<ProgramInitializationStepperPresenter> mStepperPresenterProvider) {  
    // Unlike injectMembers, this path does not check the instance for null first.
    instance.mStepperPresenter = mStepperPresenterProvider.get();
  }
}
