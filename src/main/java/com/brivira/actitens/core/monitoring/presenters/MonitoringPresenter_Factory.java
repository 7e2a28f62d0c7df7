/*
 * Builds a MonitoringPresenter for Dagger. Each get pulls one value from each of the five
 * providers and passes them in constructor order. The factory keeps no presenter of its own, so
 * every get creates a new one, and any sharing under the per-activity scope is not done here. The
 * constructor only stores the providers after asserting that none is null.
 */
package com.brivira.actitens.core.monitoring.presenters;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitoringPresenter_Factory implements Factory<MonitoringPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<UsageHistoryBubbleChartDataProvider> usageHistoryBubbleChartDataProviderProvider;
  private final Provider<UsageHistoryChartGenerator> usageHistoryChartGeneratorProvider;
  private final Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProviderProvider;
  private final Provider<PainLevelHistoryChartGenerator> painLevelHistoryChartGeneratorProvider;

  public MonitoringPresenter_Factory(Provider<Context> contextProvider, Provider<UsageHistoryBubbleChartDataProvider> usageHistoryBubbleChartDataProviderProvider, Provider<UsageHistoryChartGenerator> usageHistoryChartGeneratorProvider, Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProviderProvider, Provider<PainLevelHistoryChartGenerator> painLevelHistoryChartGeneratorProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until get calls it and throws NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert usageHistoryBubbleChartDataProviderProvider != null;
    this.usageHistoryBubbleChartDataProviderProvider = usageHistoryBubbleChartDataProviderProvider;
    assert usageHistoryChartGeneratorProvider != null;
    this.usageHistoryChartGeneratorProvider = usageHistoryChartGeneratorProvider;
    assert painLevelHistoryChartDataProviderProvider != null;
    this.painLevelHistoryChartDataProviderProvider = painLevelHistoryChartDataProviderProvider;
    assert painLevelHistoryChartGeneratorProvider != null;
    this.painLevelHistoryChartGeneratorProvider = painLevelHistoryChartGeneratorProvider;
  }

  /**
   * The providers are called from left to right, so if one throws, the later ones are never asked
   * and no presenter is built.
   */
  @Override public MonitoringPresenter get() {
    return new MonitoringPresenter(contextProvider.get(), usageHistoryBubbleChartDataProviderProvider.get(), usageHistoryChartGeneratorProvider.get(), painLevelHistoryChartDataProviderProvider.get(), painLevelHistoryChartGeneratorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the Factory interface
   * type.
   */
  public static Factory<MonitoringPresenter> create(Provider<Context> contextProvider, Provider<UsageHistoryBubbleChartDataProvider> usageHistoryBubbleChartDataProviderProvider, Provider<UsageHistoryChartGenerator> usageHistoryChartGeneratorProvider, Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProviderProvider, Provider<PainLevelHistoryChartGenerator> painLevelHistoryChartGeneratorProvider) {
    return new MonitoringPresenter_Factory(contextProvider, usageHistoryBubbleChartDataProviderProvider, usageHistoryChartGeneratorProvider, painLevelHistoryChartDataProviderProvider, painLevelHistoryChartGeneratorProvider);
  }
}
