/*
 * Dagger member injector for PainAreaPickerFragment. It keeps a Provider of PainAreaPresenter and,
 * in injectMembers, stores a value from that provider in the fragment's mPainAreaPresenter field.
 * A null fragment is rejected with NullPointerException. The static injectMPainAreaPresenter does
 * the same store without that check.
 */
package com.brivira.actitens.core.settings.fragments;

import com.brivira.actitens.core.settings.presenters.PainAreaPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PainAreaPickerFragment_MembersInjector implements MembersInjector<PainAreaPickerFragment> {
  private final Provider<PainAreaPresenter> mPainAreaPresenterProvider;

  public PainAreaPickerFragment_MembersInjector(Provider<PainAreaPresenter> mPainAreaPresenterProvider) {
    assert mPainAreaPresenterProvider != null;
    this.mPainAreaPresenterProvider = mPainAreaPresenterProvider;
  }

  public static MembersInjector<PainAreaPickerFragment> create(Provider<PainAreaPresenter> mPainAreaPresenterProvider) {
    return new PainAreaPickerFragment_MembersInjector(mPainAreaPresenterProvider);
  }

  @Override
  public void injectMembers(PainAreaPickerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether fragments share one presenter depends on the
    // provider's scope.
    instance.mPainAreaPresenter = mPainAreaPresenterProvider.get();
  }

  public static void injectMPainAreaPresenter(PainAreaPickerFragment instance,
      Provider<PainAreaPresenter> mPainAreaPresenterProvider) {
    instance.mPainAreaPresenter = mPainAreaPresenterProvider.get();
  }
}
