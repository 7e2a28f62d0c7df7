/*
 * Supplies a Context to the dependency graph by handing each get() call on to the module's
 * providesContext method and refusing a null result.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesContextFactory implements Factory<Context> {
  private final ServiceModule module;

  public ServiceModule_ProvidesContextFactory(ServiceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Context get() {  
    // The module is asked on every call, and a null result throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesContext(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ServiceModule module) {  
    return new ServiceModule_ProvidesContextFactory(module);
  }
}
