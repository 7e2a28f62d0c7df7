/*
 * Dagger Factory for MonitoringDetailModel that holds a DatabaseManager provider. Each get() asks
 * the provider for a manager and wraps it in a new MonitoringDetailModel.
 */
package com.brivira.actitens.core.monitoring.model;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitoringDetailModel_Factory implements Factory<MonitoringDetailModel> {
  private final Provider<DatabaseManager> persistentLayerManagerProvider;
  
  public MonitoringDetailModel_Factory(
      Provider<DatabaseManager> persistentLayerManagerProvider) {  
    // This check runs only when Java assertions are enabled.
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
  }

  @Override
  public MonitoringDetailModel get() {    
    return new MonitoringDetailModel(persistentLayerManagerProvider.get());
  }

  public static Factory<MonitoringDetailModel> create(
      Provider<DatabaseManager> persistentLayerManagerProvider) {  
    return new MonitoringDetailModel_Factory(persistentLayerManagerProvider);
  }
}
