/*
 * Sets a ChannelSelectionFragment's presenter field from a provider. injectMembers rejects a null
 * fragment with NullPointerException, while the static injectMPresenter skips that check.
 */
package com.brivira.actitens.core.programs.fragments;

import com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelSelectionFragment_MembersInjector
    implements MembersInjector<ChannelSelectionFragment> {
  private final Provider<ChannelSelectionPresenter> mPresenterProvider;

  public ChannelSelectionFragment_MembersInjector(Provider<ChannelSelectionPresenter> mPresenterProvider) {  
    // The assert catches a null provider only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChannelSelectionFragment> create(Provider<ChannelSelectionPresenter> mPresenterProvider) {  
      return new ChannelSelectionFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChannelSelectionFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so a recreated fragment that is injected anew gets
    // whatever instance the provider's scope yields.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(ChannelSelectionFragment instance, Provider<ChannelSelectionPresenter> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }
}
