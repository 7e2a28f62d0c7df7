/*
 * Adapts ApplicationModule.providesPersistentLayerManager to Dagger's Factory interface, yielding
 * DatabaseManager instances. Each get() obtains a Context and calls the module method with it.
 * Nothing is cached, so each call creates a separate database manager.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPersistentLayerManagerFactory implements Factory<DatabaseManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesPersistentLayerManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public DatabaseManager get() {  
    // Rejects a null DatabaseManager with a NullPointerException instead of handing it to callers.
    return Preconditions.checkNotNull(
        module.providesPersistentLayerManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseManager> create(ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvidesPersistentLayerManagerFactory(module, contextProvider);
  }
}
