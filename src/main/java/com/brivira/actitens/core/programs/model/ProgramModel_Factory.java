/*
 * Dagger factory that supplies ProgramModel instances, each wired to a DatabaseManager taken from
 * the injected provider.
 */
package com.brivira.actitens.core.programs.model;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramModel_Factory implements Factory<ProgramModel> {
  private final Provider<DatabaseManager> persistentLayerManagerProvider;

  public ProgramModel_Factory(Provider<DatabaseManager> persistentLayerManagerProvider) {
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
  }

  @Override
  public ProgramModel get() {
    // Each call builds a fresh ProgramModel, and get() itself keeps no instance between calls.
    return new ProgramModel(persistentLayerManagerProvider.get());
  }

  public static Factory<ProgramModel> create(Provider<DatabaseManager> persistentLayerManagerProvider) {
    return new ProgramModel_Factory(persistentLayerManagerProvider);
  }
}
