/*
 * Dagger module that wires the physical-activity history detail screen. It assembles a
 * PhysicalActivityHistoryDetailPresenter from six dependencies and itself supplies two of them, a
 * weekday-label SimpleDateFormat and a PhysicalActivityHistoryChartGenerator, each built from the
 * injected Context. Every binding here is @PerActivity, so a component with that scope reuses one
 * instance per binding rather than calling the method again.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.PhysicalActivityHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;

import java.text.SimpleDateFormat;
import java.util.Locale;

import dagger.Module;
import dagger.Provides;

@Module()
public class PhysicalActivityHistoryModule {

    @Provides
    @PerActivity
    public PhysicalActivityHistoryDetailPresenter providesPhysicalActivityHistoryDetailPresenter(Context context,
                                                                                                 CalendarHelper calendarHelper,
                                                                                                 MonitoringDetailModel monitoringDetailQueryPerformer,
                                                                                                 SimpleDateFormat simpleDateFormat,
                                                                                                 PhysicalActivityHistoryChartDataProvider physicalActivityHistoryChartDataProvider,
                                                                                                 PhysicalActivityHistoryChartGenerator physicalActivityHistoryChartGenerator) {
        // Dependencies go to the presenter unchanged and in its constructor order; nothing is
        // checked or transformed here.
        return new PhysicalActivityHistoryDetailPresenter(context, calendarHelper,
                monitoringDetailQueryPerformer, simpleDateFormat, physicalActivityHistoryChartDataProvider, physicalActivityHistoryChartGenerator);
    }

    @Provides
    @PerActivity
    public SimpleDateFormat providesSimpleDateFormat(Context context) {
        // The locale comes from the Context's resource configuration, so the formatter follows the
        // language the app is currently showing.
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // "EEE" yields abbreviated weekday names, e.g. "Tue" for a Tuesday in an English locale;
        // SimpleDateFormat is not thread-safe, so this shared instance suits use from one thread.
        return new SimpleDateFormat("EEE", currentLocale);
    }

    @Provides
    @PerActivity
    public PhysicalActivityHistoryChartGenerator providesPhysicalActivityHistoryChartGenerator(Context context) {
        return new PhysicalActivityHistoryChartGenerator(context);
    }

}
