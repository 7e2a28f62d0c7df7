/*
 * Adapts ApplicationModule.providesGeneratorStateManager to Dagger's Factory interface. It keeps a
 * Provider of ActiTensApplication rather than of Context, because the module method takes the
 * application type. Each get() resolves the application and calls the module method again.
 */
package com.brivira.actitens.internal.di.modules;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGeneratorStateManagerFactory implements Factory<GeneratorStateManager> {
  private final ApplicationModule module;
  private final Provider<ActiTensApplication> applicationProvider;

  public ApplicationModule_ProvidesGeneratorStateManagerFactory(ApplicationModule module,
      Provider<ActiTensApplication> applicationProvider) {  
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override 
  public GeneratorStateManager get() {  
    // The application is resolved on each call; a null manager from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesGeneratorStateManager(applicationProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeneratorStateManager> create(ApplicationModule module,
      Provider<ActiTensApplication> applicationProvider) {  
    return new ApplicationModule_ProvidesGeneratorStateManagerFactory(module, applicationProvider);
  }
}
