/*
 * Builds a UsageHistoryBubbleChartDataProvider on each get() call. It reads a Context, a
 * CalendarHelper and a ChartModel from the stored providers, constructs the object with them, and
 * then passes it through the stored members injector. The static create() method just forwards its
 * four arguments to the constructor.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UsageHistoryBubbleChartDataProvider_Factory
    implements Factory<UsageHistoryBubbleChartDataProvider> {
  private final MembersInjector<UsageHistoryBubbleChartDataProvider>
      usageHistoryBubbleChartDataProviderMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  private final Provider<ChartModel> queryPerformerProvider;

  public UsageHistoryBubbleChartDataProvider_Factory(
      MembersInjector<UsageHistoryBubbleChartDataProvider>
          usageHistoryBubbleChartDataProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<ChartModel> queryPerformerProvider) {
    // The null checks take effect only with assertions enabled; without them a null argument is
    // kept and only fails once get() uses it.
    assert usageHistoryBubbleChartDataProviderMembersInjector != null;
    this.usageHistoryBubbleChartDataProviderMembersInjector =
        usageHistoryBubbleChartDataProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert queryPerformerProvider != null;
    this.queryPerformerProvider = queryPerformerProvider;
  }

  @Override
  public UsageHistoryBubbleChartDataProvider get() {
    // Providers are read on every call, so each get() returns a new instance built from whatever
    // the providers yield at that moment, with member injection applied after construction.
    return MembersInjectors.injectMembers(
        usageHistoryBubbleChartDataProviderMembersInjector,
        new UsageHistoryBubbleChartDataProvider(
            contextProvider.get(), calendarHelperProvider.get(), queryPerformerProvider.get()));
  }

  public static Factory<UsageHistoryBubbleChartDataProvider> create(
      MembersInjector<UsageHistoryBubbleChartDataProvider>
          usageHistoryBubbleChartDataProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<ChartModel> queryPerformerProvider) {
    return new UsageHistoryBubbleChartDataProvider_Factory(
        usageHistoryBubbleChartDataProviderMembersInjector,
        contextProvider,
        calendarHelperProvider,
        queryPerformerProvider);
  }
}
