/*
 * Turns ActivityModule.providesBasePresenter into a Dagger Factory. It holds the module and one
 * Provider for each of the five parameters. Each get() pulls a value from every provider and
 * passes the values to the module method. Nothing is cached here, so every get() call runs the
 * module method again.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesBasePresenterFactory implements Factory<BasePresenter> {
  private final ActivityModule module;
  private final Provider<Context> contextProvider;
  private final Provider<StepDataManager> stepDataManagerProvider;
  private final Provider<DatabaseManager> persistentLayerManagerProvider;
  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;

  public ActivityModule_ProvidesBasePresenterFactory(ActivityModule module,
      Provider<Context> contextProvider,
      Provider<StepDataManager> stepDataManagerProvider,
      Provider<DatabaseManager> persistentLayerManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // surfaces later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert stepDataManagerProvider != null;
    this.stepDataManagerProvider = stepDataManagerProvider;
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
    assert localBroadcastManagerProvider != null;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
  }

  @Override 
  public BasePresenter get() {  
    // Providers are read in the module method's parameter order: context, step data, database,
    // broadcast, generator state. If the module method returns null, checkNotNull throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBasePresenter(
            contextProvider.get(), 
            stepDataManagerProvider.get(), 
            persistentLayerManagerProvider.get(), 
            localBroadcastManagerProvider.get(), 
            generatorStateManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point typed as the Factory interface; it only calls the constructor, so the same
   * non-null rules apply.
   */
  public static Factory<BasePresenter> create(ActivityModule module,
      Provider<Context> contextProvider,
      Provider<StepDataManager> stepDataManagerProvider,
      Provider<DatabaseManager> persistentLayerManagerProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider) {  
    return new ActivityModule_ProvidesBasePresenterFactory(module, contextProvider, stepDataManagerProvider, persistentLayerManagerProvider, localBroadcastManagerProvider, generatorStateManagerProvider);
  }
}
