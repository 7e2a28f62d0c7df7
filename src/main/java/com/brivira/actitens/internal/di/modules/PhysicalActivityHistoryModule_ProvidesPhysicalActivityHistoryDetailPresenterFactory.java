/*
 * Builds PhysicalActivityHistoryDetailPresenter instances for the dependency graph. It keeps the
 * PhysicalActivityHistoryModule and one Provider for each of the presenter's six dependencies. On
 * every get() it resolves all six and passes them to
 * providesPhysicalActivityHistoryDetailPresenter. No presenter is held here, so each get() returns
 * the new presenter that the module method constructs on that call. create() builds the factory
 * from the same seven arguments.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.PhysicalActivityHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryDetailPresenterFactory
  implements Factory<PhysicalActivityHistoryDetailPresenter> {
  private final PhysicalActivityHistoryModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  /**
   * Despite the field name, this provider yields the MonitoringDetailModel that the presenter
   * receives as its third argument.
   */
  private final Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider;
  private final Provider<SimpleDateFormat> simpleDateFormatProvider;
  /**
   * This is a Provider wrapping the PhysicalActivityHistoryChartDataProvider type, not the chart
   * data provider itself; get() must be called to obtain one.
   */
  private final Provider<PhysicalActivityHistoryChartDataProvider> physicalActivityHistoryChartDataProvider;
  private final Provider<PhysicalActivityHistoryChartGenerator> physicalActivityHistoryChartGeneratorProvider;

  public PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryDetailPresenterFactory(
      PhysicalActivityHistoryModule module,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider,
      Provider<SimpleDateFormat> simpleDateFormatProvider,
      Provider<PhysicalActivityHistoryChartDataProvider> physicalActivityHistoryChartDataProvider,
      Provider<PhysicalActivityHistoryChartGenerator> physicalActivityHistoryChartGeneratorProvider) {
    // The null checks run only with JVM assertions enabled; otherwise a null provider is stored
    // and fails as a NullPointerException on the first get().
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
    assert physicalActivityHistoryChartDataProvider != null;
    this.physicalActivityHistoryChartDataProvider = physicalActivityHistoryChartDataProvider;
    assert physicalActivityHistoryChartGeneratorProvider != null;
    this.physicalActivityHistoryChartGeneratorProvider = physicalActivityHistoryChartGeneratorProvider;
  }

  @Override
  public PhysicalActivityHistoryDetailPresenter get() {
    // Arguments are evaluated left to right, so the providers resolve in constructor order,
    // Context first and chart generator last; an exception from one stops the later ones from
    // being resolved.
    return Preconditions.checkNotNull(
        module.providesPhysicalActivityHistoryDetailPresenter(contextProvider.get(), calendarHelperProvider.get(), monitoringDetailQueryPerformerProvider.get(), simpleDateFormatProvider.get(), physicalActivityHistoryChartDataProvider.get(), physicalActivityHistoryChartGeneratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the module and the six providers in the same
   * order.
   */
  public static Factory<PhysicalActivityHistoryDetailPresenter> create(
      PhysicalActivityHistoryModule module,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<MonitoringDetailModel> monitoringDetailQueryPerformerProvider,
      Provider<SimpleDateFormat> simpleDateFormatProvider,
      Provider<PhysicalActivityHistoryChartDataProvider> physicalActivityHistoryChartDataProvider,
      Provider<PhysicalActivityHistoryChartGenerator> physicalActivityHistoryChartGeneratorProvider) {
    return new PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryDetailPresenterFactory(
        module, contextProvider, calendarHelperProvider, monitoringDetailQueryPerformerProvider, simpleDateFormatProvider, physicalActivityHistoryChartDataProvider, physicalActivityHistoryChartGeneratorProvider);
  }
}
