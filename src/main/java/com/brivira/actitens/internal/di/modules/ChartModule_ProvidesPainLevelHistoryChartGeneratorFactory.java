/*
 * Adapts ChartModule.providesPainLevelHistoryChartGenerator to Dagger's Factory interface. It
 * holds the module and a Context provider. Each get() resolves the context and calls the module
 * method, so reuse under @PerActivity has to happen outside this class, which keeps no instance.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_ProvidesPainLevelHistoryChartGeneratorFactory implements Factory<PainLevelHistoryChartGenerator> {
  private final ChartModule module;
  private final Provider<Context> contextProvider;

  public ChartModule_ProvidesPainLevelHistoryChartGeneratorFactory(ChartModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public PainLevelHistoryChartGenerator get() {  
    // The Context is read fresh on each call, and a null generator is rejected with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesPainLevelHistoryChartGenerator(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PainLevelHistoryChartGenerator> create(ChartModule module,
      Provider<Context> contextProvider) {  
    return new ChartModule_ProvidesPainLevelHistoryChartGeneratorFactory(module, contextProvider);
  }
}
