/*
 * Dagger Factory that supplies PhysicalActivityModel instances. Each one is built with the
 * DatabaseManager that the stored provider returns at the moment get() is called.
 */
package com.brivira.actitens.core.monitoring.model;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhysicalActivityModel_Factory implements Factory<PhysicalActivityModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;
  
  public PhysicalActivityModel_Factory(
      Provider<DatabaseManager> databaseManagerProvider) {  
    // This is evaluated only with Java assertions enabled; otherwise a null provider fails at the
    // first get().
    assert databaseManagerProvider != null;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public PhysicalActivityModel get() {    
    return new PhysicalActivityModel(databaseManagerProvider.get());
  }

  public static Factory<PhysicalActivityModel> create(
      Provider<DatabaseManager> databaseManagerProvider) {  
    return new PhysicalActivityModel_Factory(databaseManagerProvider);
  }
}
