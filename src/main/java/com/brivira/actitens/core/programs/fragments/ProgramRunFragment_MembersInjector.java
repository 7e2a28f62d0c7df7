/*
 * Sets the fragment's presenter field from a provider: injectMembers rejects a null fragment and
 * then assigns a fresh get() result, and the static helper does the same assignment without the
 * null check.
 */
package com.brivira.actitens.core.programs.fragments;

import com.brivira.actitens.core.programs.presenters.ProgramRunPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramRunFragment_MembersInjector implements MembersInjector<ProgramRunFragment> {
  private final Provider<ProgramRunPresenter> mProgramRunPresenterProvider;

  public ProgramRunFragment_MembersInjector(Provider<ProgramRunPresenter> mProgramRunPresenterProvider) {  
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert mProgramRunPresenterProvider != null;
    this.mProgramRunPresenterProvider = mProgramRunPresenterProvider;
  }

  public static MembersInjector<ProgramRunFragment> create(Provider<ProgramRunPresenter> mProgramRunPresenterProvider) {  
      return new ProgramRunFragment_MembersInjector(mProgramRunPresenterProvider);
  }

  @Override
  public void injectMembers(ProgramRunFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() happens on each injection, so whether the presenter is shared depends on the
    // provider's scope.
    instance.mProgramRunPresenter = mProgramRunPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check the instance for null.
   */
  public static void injectMProgramRunPresenter(ProgramRunFragment instance, Provider<ProgramRunPresenter> mProgramRunPresenterProvider) {  
    instance.mProgramRunPresenter = mProgramRunPresenterProvider.get();
  }
}
