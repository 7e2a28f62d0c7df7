/*
 * Dagger member injector for PainAreaTypeFragment. It keeps a Provider of PainAreaTypePresenter
 * and, in injectMembers, stores a value from it in the fragment's mPainAreaTypePresenter field. A
 * null fragment is rejected with NullPointerException. The static injectMPainAreaTypePresenter
 * performs the same store without that check.
 */
package com.brivira.actitens.core.settings.fragments;

import com.brivira.actitens.core.settings.presenters.PainAreaTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PainAreaTypeFragment_MembersInjector implements MembersInjector<PainAreaTypeFragment> {
  private final Provider<PainAreaTypePresenter> mPainAreaTypePresenterProvider;

  public PainAreaTypeFragment_MembersInjector(Provider<PainAreaTypePresenter> mPainAreaTypePresenterProvider) {
    assert mPainAreaTypePresenterProvider != null;
    this.mPainAreaTypePresenterProvider = mPainAreaTypePresenterProvider;
  }

  public static MembersInjector<PainAreaTypeFragment> create(Provider<PainAreaTypePresenter> mPainAreaTypePresenterProvider) {
    return new PainAreaTypeFragment_MembersInjector(mPainAreaTypePresenterProvider);
  }

  @Override
  public void injectMembers(PainAreaTypeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked each time, so its scope decides whether the presenter instance is
    // shared or new.
    instance.mPainAreaTypePresenter = mPainAreaTypePresenterProvider.get();
  }

  public static void injectMPainAreaTypePresenter(PainAreaTypeFragment instance,
      Provider<PainAreaTypePresenter> mPainAreaTypePresenterProvider) {
    instance.mPainAreaTypePresenter = mPainAreaTypePresenterProvider.get();
  }
}
