/*
 * Dagger factory that asks the ActivityModule for its Activity on every get. A null result becomes
 * a NullPointerException with the message below, because the provides method is not marked
 * nullable.
 */
package com.brivira.actitens.internal.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvidesActivityFactory(ActivityModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override 
  public Activity get() {  
    return Preconditions.checkNotNull(
        module.providesActivity(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ActivityModule module) {  
    return new ActivityModule_ProvidesActivityFactory(module);
  }
}
