/*
 * Dagger Factory for ChartModel that keeps one DatabaseManager provider. On each get(), it creates
 * a new ChartModel with the manager that provider returns.
 */
package com.brivira.actitens.core.monitoring.model;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChartModel_Factory implements Factory<ChartModel> {
  private final Provider<DatabaseManager> persistentLayerManagerProvider;
  
  public ChartModel_Factory(
      Provider<DatabaseManager> persistentLayerManagerProvider) {  
    // This check runs only when Java assertions are enabled.
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
  }

  @Override
  public ChartModel get() {    
    return new ChartModel(persistentLayerManagerProvider.get());
  }

  public static Factory<ChartModel> create(
      Provider<DatabaseManager> persistentLayerManagerProvider) {  
    return new ChartModel_Factory(persistentLayerManagerProvider);
  }
}
