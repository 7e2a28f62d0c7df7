/*
 * Builds a PhysicalActivityHistoryChartDataProvider on each get() call. It reads a Context, a
 * CalendarHelper and a ChartModel from the three stored providers, passes them to the constructor,
 * then hands the new object to the stored members injector and returns the result. create() and
 * the constructor take the same four arguments, so both lead to an equivalent factory. The
 * providers are only read inside get(), so each call can receive fresh dependencies if the
 * providers supply them.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhysicalActivityHistoryChartDataProvider_Factory implements Factory<PhysicalActivityHistoryChartDataProvider> {
  private final MembersInjector<PhysicalActivityHistoryChartDataProvider>
      physicalActivityHistoryChartDataProviderMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  private final Provider<ChartModel> queryPerformerProvider;

  public PhysicalActivityHistoryChartDataProvider_Factory(
      MembersInjector<PhysicalActivityHistoryChartDataProvider>
          physicalActivityHistoryChartDataProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<ChartModel> queryPerformerProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // only fails later, when get() dereferences it.
    assert physicalActivityHistoryChartDataProviderMembersInjector != null;
    this.physicalActivityHistoryChartDataProviderMembersInjector =
        physicalActivityHistoryChartDataProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert queryPerformerProvider != null;
    this.queryPerformerProvider = queryPerformerProvider;
  }

  @Override
  public PhysicalActivityHistoryChartDataProvider get() {
    // Construction comes first and member injection second, so any injected members are set after
    // the constructor has run.
    return MembersInjectors.injectMembers(
        physicalActivityHistoryChartDataProviderMembersInjector,
        new PhysicalActivityHistoryChartDataProvider(
            contextProvider.get(), calendarHelperProvider.get(), queryPerformerProvider.get()));
  }

  public static Factory<PhysicalActivityHistoryChartDataProvider> create(
      MembersInjector<PhysicalActivityHistoryChartDataProvider>
          physicalActivityHistoryChartDataProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<ChartModel> queryPerformerProvider) {
    return new PhysicalActivityHistoryChartDataProvider_Factory(
        physicalActivityHistoryChartDataProviderMembersInjector,
        contextProvider,
        calendarHelperProvider,
        queryPerformerProvider);
  }
}
