/*
 * Adapts ApplicationModule.providesServiceManager to Dagger's Factory interface. The method needs
 * no inputs, so only the module is held. Each get() calls the method again and rejects a null
 * result with a NullPointerException.
 */
package com.brivira.actitens.internal.di.modules;

import com.brivira.actitens.manager.ServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesServiceManagerFactory implements Factory<ServiceManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesServiceManagerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public ServiceManager get() {  
    return Preconditions.checkNotNull(
        module.providesServiceManager(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceManager> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidesServiceManagerFactory(module);
  }
}
