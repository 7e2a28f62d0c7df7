/*
 * Dagger factory that builds a ProgramListModel from a DatabaseManager provider, either through
 * its constructor or through the static create method.
 */
package com.brivira.actitens.core.programs.model;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramListModel_Factory implements Factory<ProgramListModel> {
  private final Provider<DatabaseManager> persistentLayerManagerProvider;

  public ProgramListModel_Factory(
      Provider<DatabaseManager> persistentLayerManagerProvider) {
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
  }

  @Override
  public ProgramListModel get() {
    // Nothing is cached here: every get() constructs a new ProgramListModel and asks the provider
    // for a DatabaseManager each time.
    return new ProgramListModel(persistentLayerManagerProvider.get());
  }

  public static Factory<ProgramListModel> create(Provider<DatabaseManager> persistentLayerManagerProvider) {
    return new ProgramListModel_Factory(persistentLayerManagerProvider);
  }
}
