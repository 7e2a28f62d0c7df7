/*
 * Builds PainLevelHistoryDetailPresenter instances for the dependency graph. It holds the
 * PainLevelHistoryModule plus one Provider for each of the six presenter dependencies. On every
 * get() it resolves all six and passes them to providesPainLevelHistoryDetailPresenter. The
 * factory keeps no presenter, so each get() returns whatever the module method returns on that
 * call, which is a newly constructed presenter. create() is the static way to build it from the
 * same seven arguments.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.PainLevelHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class PainLevelHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory
  implements Factory<PainLevelHistoryDetailPresenter> {
  private final PainLevelHistoryModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  /**
   * Despite the field name, this provider yields the MonitoringDetailModel that the presenter
   * receives as its third argument.
   */
  private final Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider;
  private final Provider<SimpleDateFormat> simpleDateFormatProvider;
  /**
   * This is a Provider wrapping the PainLevelHistoryChartDataProvider type, not the chart data
   * provider itself; get() must be called to obtain one.
   */
  private final Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider;
  private final Provider<PainLevelHistoryChartGenerator> painLevelHistoryChartGeneratorProvider;

  public PainLevelHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory(
      PainLevelHistoryModule module,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider,
      Provider<SimpleDateFormat> simpleDateFormatProvider,
      Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider,
      Provider<PainLevelHistoryChartGenerator> painLevelHistoryChartGeneratorProvider) {
    // The null checks run only with JVM assertions enabled; otherwise a null provider is stored
    // and surfaces as a NullPointerException on the first get().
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
    assert painLevelHistoryChartDataProvider != null;
    this.painLevelHistoryChartDataProvider = painLevelHistoryChartDataProvider;
    assert painLevelHistoryChartGeneratorProvider != null;
    this.painLevelHistoryChartGeneratorProvider = painLevelHistoryChartGeneratorProvider;
  }

  @Override
  public PainLevelHistoryDetailPresenter get() {
    // Java evaluates these arguments left to right, so the providers are resolved in constructor
    // order, Context first and chart generator last; an exception from one stops the later ones
    // from being resolved.
    return Preconditions.checkNotNull(
        module.providesPainLevelHistoryDetailPresenter(contextProvider.get(), calendarHelperProvider.get(), monitoringDetailQueryPerformerProvider.get(), simpleDateFormatProvider.get(), painLevelHistoryChartDataProvider.get(), painLevelHistoryChartGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PainLevelHistoryDetailPresenter> create(
      PainLevelHistoryModule module,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider,
      Provider<SimpleDateFormat> simpleDateFormatProvider,
      Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider,
      Provider<PainLevelHistoryChartGenerator> painLevelHistoryChartGeneratorProvider) {
    return new PainLevelHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory(
        module, contextProvider, calendarHelperProvider, monitoringDetailQueryPerformerProvider, simpleDateFormatProvider, painLevelHistoryChartDataProvider, painLevelHistoryChartGeneratorProvider);
  }
}
