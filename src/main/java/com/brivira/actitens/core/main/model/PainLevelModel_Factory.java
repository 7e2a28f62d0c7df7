/*
 * Builds a new PainLevelModel on every get, handing it the DatabaseManager that the provider
 * supplies at that moment.
 */
package com.brivira.actitens.core.main.model;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PainLevelModel_Factory implements Factory<PainLevelModel> {
  private final Provider<DatabaseManager> persistentLayerManagerProvider;

  public PainLevelModel_Factory(
      Provider<DatabaseManager> persistentLayerManagerProvider) {
    // Only checked when assertions are enabled. A null provider otherwise fails on the first get.
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
  }

  @Override
  public PainLevelModel get() {
    return new PainLevelModel(persistentLayerManagerProvider.get());
  }

  public static Factory<PainLevelModel> create(
      Provider<DatabaseManager> persistentLayerManagerProvider) {
    return new PainLevelModel_Factory(persistentLayerManagerProvider);
  }
}
