/*
 * Produces the UsageHistoryChartGenerator by passing a Context from the stored provider to
 * UsageHistoryModule. Nothing is cached here; every get() call goes back to the provider and the
 * module.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory implements Factory<UsageHistoryChartGenerator> {
  private final UsageHistoryModule module;
  private final Provider<Context> contextProvider;

  public UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory(UsageHistoryModule module, Provider<Context> contextProvider) {  
    // Null checks rely on Java asserts and are skipped when assertions are disabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageHistoryChartGenerator get() {  
    // Fetches the Context and builds the generator on each call. A null from the module throws
    // with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.providesUsageHistoryChartGenerator(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsageHistoryChartGenerator> create(UsageHistoryModule module, Provider<Context> contextProvider) {  
    return new UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory(module, contextProvider);
  }
}
