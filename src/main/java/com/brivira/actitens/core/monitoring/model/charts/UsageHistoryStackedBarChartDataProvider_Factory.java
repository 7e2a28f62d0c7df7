/*
 * Supplies UsageHistoryStackedBarChartDataProvider instances in two stages. It first calls the
 * constructor with a context, a calendar helper and a ChartModel, each taken from its provider,
 * then runs the members injector on the new object to fill any injected fields or methods. Every
 * get call builds a fresh instance and asks each provider again.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UsageHistoryStackedBarChartDataProvider_Factory
    implements Factory<UsageHistoryStackedBarChartDataProvider> {
  /**
   * Applied after construction, so anything it injects is not yet set while the constructor runs.
   */
  private final MembersInjector<UsageHistoryStackedBarChartDataProvider>
      usageHistoryStackedBarChartDataProviderMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  /**
   * Supplies the ChartModel passed as the constructor's third argument.
   */
  private final Provider<ChartModel> queryPerformerProvider;

  public UsageHistoryStackedBarChartDataProvider_Factory(
      MembersInjector<UsageHistoryStackedBarChartDataProvider>
          usageHistoryStackedBarChartDataProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<ChartModel> queryPerformerProvider) {
    // With assertions disabled these checks do nothing, and a null provider or injector fails on
    // the first get instead.
    assert usageHistoryStackedBarChartDataProviderMembersInjector != null;
    this.usageHistoryStackedBarChartDataProviderMembersInjector =
        usageHistoryStackedBarChartDataProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert queryPerformerProvider != null;
    this.queryPerformerProvider = queryPerformerProvider;
  }

  @Override
  public UsageHistoryStackedBarChartDataProvider get() {
    // The constructor arguments are resolved left to right (context, calendar helper, ChartModel)
    // before the object exists. MembersInjectors.injectMembers then injects the new object and
    // returns that same object.
    return MembersInjectors.injectMembers(
        usageHistoryStackedBarChartDataProviderMembersInjector,
        new UsageHistoryStackedBarChartDataProvider(
            contextProvider.get(), calendarHelperProvider.get(), queryPerformerProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same arguments in the same order.
   */
  public static Factory<UsageHistoryStackedBarChartDataProvider> create(
      MembersInjector<UsageHistoryStackedBarChartDataProvider>
          usageHistoryStackedBarChartDataProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<ChartModel> queryPerformerProvider) {
    return new UsageHistoryStackedBarChartDataProvider_Factory(
        usageHistoryStackedBarChartDataProviderMembersInjector,
        contextProvider,
        calendarHelperProvider,
        queryPerformerProvider);
  }
}
