/*
 * Adapts ActivityModule.providesLocalBroadcastManager to Dagger's Factory interface. The method
 * takes no dependencies, so only the module is held, and each get() calls it again.
 */
package com.brivira.actitens.internal.di.modules;

import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final ActivityModule module;

  public ActivityModule_ProvidesLocalBroadcastManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public LocalBroadcastManager get() {  
    // A null result from the module method is turned into a NullPointerException here rather than
    // being passed on.
    return Preconditions.checkNotNull(
        module.providesLocalBroadcastManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalBroadcastManager> create(ActivityModule module) {  
    return new ActivityModule_ProvidesLocalBroadcastManagerFactory(module);
  }
}
