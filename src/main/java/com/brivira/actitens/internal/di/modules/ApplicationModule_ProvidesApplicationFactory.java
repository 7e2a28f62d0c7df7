/*
 * Supplies the application object to the dependency graph by handing each get() call on to the
 * module's providesApplication method and refusing a null result.
 */
package com.brivira.actitens.internal.di.modules;

import com.brivira.actitens.ActiTensApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesApplicationFactory implements Factory<ActiTensApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesApplicationFactory(ApplicationModule module) {  
    // The module must be non-null; the assert checks this only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override 
  public ActiTensApplication get() {  
    // Every call asks the module again, and a null result throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.providesApplication(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActiTensApplication> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidesApplicationFactory(module);
  }
}
