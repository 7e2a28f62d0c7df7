/*
 * Adapts ApplicationModule.providesStorageManager to Dagger's Factory interface. Each get() reads
 * a Context from the held provider and passes it to the module method. No instance is stored
 * between calls.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.StorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesStorageManagerFactory implements Factory<StorageManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesStorageManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public StorageManager get() {  
    // If the module method returns null, checkNotNull throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesStorageManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorageManager> create(ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvidesStorageManagerFactory(module, contextProvider);
  }
}
