/*
 * Creates PainLevelHistoryChartDataProvider instances for Dagger: each get call reads a context,
 * calendar helper and chart model from the stored providers, builds a new provider with them and
 * passes it through the members injector before returning it.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PainLevelHistoryChartDataProvider_Factory implements Factory<PainLevelHistoryChartDataProvider> {
  private final MembersInjector<PainLevelHistoryChartDataProvider>
      painLevelHistoryChartDataProviderMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  private final Provider<ChartModel> queryPerformerProvider;

  public PainLevelHistoryChartDataProvider_Factory(
      MembersInjector<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProviderMembersInjector, 
      Provider<Context> contextProvider, 
      Provider<CalendarHelper> calendarHelperProvider, 
      Provider<ChartModel> queryPerformerProvider) {  
    // These checks only run when Java assertions are enabled; otherwise a null argument is stored
    // without complaint.
    assert painLevelHistoryChartDataProviderMembersInjector != null;
    this.painLevelHistoryChartDataProviderMembersInjector = painLevelHistoryChartDataProviderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert queryPerformerProvider != null;
    this.queryPerformerProvider = queryPerformerProvider;
  }

  @Override
  public PainLevelHistoryChartDataProvider get() {  
    // A new provider is created on every call; any sharing of instances depends on how the caller
    // wraps this factory.
    return MembersInjectors.injectMembers(
        painLevelHistoryChartDataProviderMembersInjector,
        new PainLevelHistoryChartDataProvider(
            contextProvider.get(), calendarHelperProvider.get(), queryPerformerProvider.get()));
  }

  /**
   * Static entry point that simply wraps the four arguments in a new factory, in the same order as
   * the constructor.
   */
  public static Factory<PainLevelHistoryChartDataProvider> create(
      MembersInjector<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProviderMembersInjector, 
      Provider<Context> contextProvider, 
      Provider<CalendarHelper> calendarHelperProvider, 
      Provider<ChartModel> queryPerformerProvider) {  
    return new PainLevelHistoryChartDataProvider_Factory(
        painLevelHistoryChartDataProviderMembersInjector, contextProvider, calendarHelperProvider, queryPerformerProvider);
  }
}
