/*
 * Builds PainAreaModel instances for Dagger by taking a DatabaseManager from the held provider
 * each time get is called.
 */
package com.brivira.actitens.core.settings.models;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PainAreaModel_Factory implements Factory<PainAreaModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  public PainAreaModel_Factory(Provider<DatabaseManager> databaseManagerProvider) {  
    assert databaseManagerProvider != null;
    this.databaseManagerProvider = databaseManagerProvider;
  }

  @Override
  public PainAreaModel get() {  
    // Each call asks the provider again and constructs a new model; nothing is cached here.
    return new PainAreaModel(databaseManagerProvider.get());
  }

  public static Factory<PainAreaModel> create(Provider<DatabaseManager> databaseManagerProvider) {  
    return new PainAreaModel_Factory(databaseManagerProvider);
  }
}
