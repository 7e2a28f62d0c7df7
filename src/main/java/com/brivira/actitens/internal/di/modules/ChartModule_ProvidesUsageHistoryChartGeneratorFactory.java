/*
 * Supplies UsageHistoryChartGenerator instances to the dependency graph by taking a Context from
 * its provider and passing it to ChartModule.providesUsageHistoryChartGenerator on every get()
 * call; create() builds the same factory statically.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_ProvidesUsageHistoryChartGeneratorFactory implements Factory<UsageHistoryChartGenerator> {
  private final ChartModule module;
  private final Provider<Context> contextProvider;

  /**
   * These asserts run only when JVM assertions are enabled; with them off, a null argument is
   * stored and fails later, inside get().
   */
  public ChartModule_ProvidesUsageHistoryChartGeneratorFactory(ChartModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageHistoryChartGenerator get() {
    return Preconditions.checkNotNull(
        module.providesUsageHistoryChartGenerator(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsageHistoryChartGenerator> create(ChartModule module, Provider<Context> contextProvider) {
    return new ChartModule_ProvidesUsageHistoryChartGeneratorFactory(module, contextProvider);
  }
}
