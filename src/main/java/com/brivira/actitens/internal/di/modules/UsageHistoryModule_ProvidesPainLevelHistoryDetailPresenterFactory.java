/*
 * Builds a UsageHistoryDetailPresenter through
 * UsageHistoryModule.providesPainLevelHistoryDetailPresenter. The factory holds the module and
 * seven providers: Context, CalendarHelper, MonitoringDetailModel, SimpleDateFormat, the bubble
 * and stacked bar chart data providers, and UsageHistoryChartGenerator. On each get() it resolves
 * every provider and passes the results to the module in constructor order. It keeps nothing
 * between calls, so whether the presenter or its inputs are shared depends entirely on the
 * providers passed to create().
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.UsageHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class UsageHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory implements Factory<UsageHistoryDetailPresenter> {
  private final UsageHistoryModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  private final Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider;
  /**
   * Supplies the abbreviated-weekday formatter the module builds in providesSimpleDateFormat.
   */
  private final Provider<SimpleDateFormat> simpleDateFormatProvider;
  /**
   * Despite its name, this field is itself a Provider; it yields the bubble chart data provider.
   */
  private final Provider<UsageHistoryBubbleChartDataProvider> usageHistoryChartDataProvider;
  private final Provider<UsageHistoryStackedBarChartDataProvider> usageHistoryStackedBarChartDataProvider;
  /**
   * Source of the chart generator that the module builds from a Context.
   */
  private final Provider<UsageHistoryChartGenerator> usageHistoryChartGeneratorProvider;

  /**
   * Each argument is checked by a Java assert, which only runs with assertions enabled; otherwise
   * a null is stored and fails later, when get() calls it.
   */
  public UsageHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory(UsageHistoryModule module, Provider<Context> contextProvider, Provider<CalendarHelper> calendarHelperProvider, Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider, Provider<SimpleDateFormat> simpleDateFormatProvider, Provider<UsageHistoryBubbleChartDataProvider> usageHistoryChartDataProvider, Provider<UsageHistoryStackedBarChartDataProvider> usageHistoryStackedBarChartDataProvider, Provider<UsageHistoryChartGenerator> usageHistoryChartGeneratorProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert monitoringDetailQueryPerformerProvider != null;
    this.monitoringDetailQueryPerformerProvider = monitoringDetailQueryPerformerProvider;
    assert simpleDateFormatProvider != null;
    this.simpleDateFormatProvider = simpleDateFormatProvider;
    assert usageHistoryChartDataProvider != null;
    this.usageHistoryChartDataProvider = usageHistoryChartDataProvider;
    assert usageHistoryStackedBarChartDataProvider != null;
    this.usageHistoryStackedBarChartDataProvider = usageHistoryStackedBarChartDataProvider;
    assert usageHistoryChartGeneratorProvider != null;
    this.usageHistoryChartGeneratorProvider = usageHistoryChartGeneratorProvider;
  }

  @Override
  public UsageHistoryDetailPresenter get() {  
    // The seven providers are called left to right in parameter order, from Context to the chart
    // generator, so an earlier provider is always resolved before a later one. A null returned by
    // the module throws with the message below.
    return Preconditions.checkNotNull(
        module.providesPainLevelHistoryDetailPresenter(contextProvider.get(), calendarHelperProvider.get(), monitoringDetailQueryPerformerProvider.get(), simpleDateFormatProvider.get(), usageHistoryChartDataProvider.get(), usageHistoryStackedBarChartDataProvider.get(), usageHistoryChartGeneratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor; it performs the same assert checks.
   */
  public static Factory<UsageHistoryDetailPresenter> create(UsageHistoryModule module, Provider<Context> contextProvider, Provider<CalendarHelper> calendarHelperProvider, Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider, Provider<SimpleDateFormat> simpleDateFormatProvider, Provider<UsageHistoryBubbleChartDataProvider> usageHistoryChartDataProvider, Provider<UsageHistoryStackedBarChartDataProvider> usageHistoryStackedBarChartDataProvider, Provider<UsageHistoryChartGenerator> usageHistoryChartGeneratorProvider) {  
    return new UsageHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory(module, contextProvider, calendarHelperProvider, monitoringDetailQueryPerformerProvider, simpleDateFormatProvider, usageHistoryChartDataProvider, usageHistoryStackedBarChartDataProvider, usageHistoryChartGeneratorProvider);
  }
}
