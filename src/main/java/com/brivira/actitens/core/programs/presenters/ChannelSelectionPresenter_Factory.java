/*
 * Dagger factory for ChannelSelectionPresenter; because that constructor is package-private, this
 * same-package class is what lets the presenter be built from a ProgramModel provider.
 */
package com.brivira.actitens.core.programs.presenters;

import com.brivira.actitens.core.programs.model.ProgramModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelSelectionPresenter_Factory implements Factory<ChannelSelectionPresenter> {
  private final Provider<ProgramModel> programModelProvider;

  public ChannelSelectionPresenter_Factory(Provider<ProgramModel> programModelProvider) {
    assert programModelProvider != null;
    this.programModelProvider = programModelProvider;
  }

  @Override
  public ChannelSelectionPresenter get() {
    return new ChannelSelectionPresenter(programModelProvider.get());
  }

  public static Factory<ChannelSelectionPresenter> create(Provider<ProgramModel> programModelProvider) {
    return new ChannelSelectionPresenter_Factory(programModelProvider);
  }

  /**
   * Builds a presenter directly from a ProgramModel the caller already holds, bypassing the
   * provider.
   */
  public static ChannelSelectionPresenter newChannelSelectionPresenter(ProgramModel programModel) {
    return new ChannelSelectionPresenter(programModel);
  }
}
