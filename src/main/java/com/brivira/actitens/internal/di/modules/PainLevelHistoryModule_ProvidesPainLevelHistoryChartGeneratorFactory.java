/*
 * Supplies PainLevelHistoryChartGenerator instances by taking a Context from its provider and
 * passing it to PainLevelHistoryModule.providesPainLevelHistoryChartGenerator on each get(). The
 * factory caches nothing, so every get() calls the module method again, and that method constructs
 * a new generator each time.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory
  implements Factory<PainLevelHistoryChartGenerator> {
  private final PainLevelHistoryModule module;
  private final Provider<Context> contextProvider;

  public PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory(PainLevelHistoryModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PainLevelHistoryChartGenerator get() {
    // A null return is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesPainLevelHistoryChartGenerator(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PainLevelHistoryChartGenerator> create(
      PainLevelHistoryModule module, Provider<Context> contextProvider) {
    return new PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory(
        module, contextProvider);
  }
}
