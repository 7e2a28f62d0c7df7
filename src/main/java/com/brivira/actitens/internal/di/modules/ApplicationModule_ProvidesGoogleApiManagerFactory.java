/*
 * Adapts ApplicationModule.providesGoogleApiManager to Dagger's Factory interface. Each get()
 * reads a Context from the held provider and calls the module method with it. No instance is kept
 * between calls.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.GoogleApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGoogleApiManagerFactory implements Factory<GoogleApiManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesGoogleApiManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public GoogleApiManager get() {  
    // A null result from the module method is converted into a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesGoogleApiManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApiManager> create(ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvidesGoogleApiManagerFactory(module, contextProvider);
  }
}
