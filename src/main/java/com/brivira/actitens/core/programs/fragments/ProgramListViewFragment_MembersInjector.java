/*
 * Fills the program list fragment's presenter field from a provider. This is done through an
 * injector instance made by create or the constructor, or through the static method given the
 * provider directly. The fragment's initialize runs this injection before it touches the
 * presenter.
 */
package com.brivira.actitens.core.programs.fragments;

import com.brivira.actitens.core.programs.presenters.ProgramListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramListViewFragment_MembersInjector implements MembersInjector<ProgramListViewFragment> {
  private final Provider<ProgramListPresenter> mProgramListPresenterProvider;

  public ProgramListViewFragment_MembersInjector(Provider<ProgramListPresenter> mProgramListPresenterProvider) {  
    // Only checked when Java assertions are enabled; without them a null provider surfaces later,
    // at injection time.
    assert mProgramListPresenterProvider != null;
    this.mProgramListPresenterProvider = mProgramListPresenterProvider;
  }

  public static MembersInjector<ProgramListViewFragment> create(Provider<ProgramListPresenter> mProgramListPresenterProvider) {  
      return new ProgramListViewFragment_MembersInjector(mProgramListPresenterProvider);
  }

  @Override
  public void injectMembers(ProgramListViewFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call; sharing a presenter between fragments depends on its
    // scope.
    instance.mProgramListPresenter = mProgramListPresenterProvider.get();
  }

  public static void injectMProgramListPresenter(ProgramListViewFragment instance, Provider<ProgramListPresenter> mProgramListPresenterProvider) {  
    // This static path skips the null check on the instance.
    instance.mProgramListPresenter = mProgramListPresenterProvider.get();
  }
}
