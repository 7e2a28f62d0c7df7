/*
 * Dagger factory that asks the ActivityModule for its Context on every get. A null result becomes
 * a NullPointerException with the message below, because the provides method is not marked
 * nullable.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesContextFactory(ActivityModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override 
  public Context get() {  
    return Preconditions.checkNotNull(
        module.providesContext(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {  
    return new ActivityModule_ProvidesContextFactory(module);
  }
}
