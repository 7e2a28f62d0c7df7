/*
 * Supplies the objects behind the usage history detail screen. The chart generator and the date
 * format are built from the injected Context. The presenter binding then takes these together with
 * the calendar helper, the monitoring model and the two chart data providers. Every binding is
 * marked @PerActivity.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.UsageHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import java.text.SimpleDateFormat;
import java.util.Locale;

import dagger.Module;
import dagger.Provides;

@Module
public class UsageHistoryModule {

    /**
     * Context is the only input; the generator is built directly from it.
     */
    @PerActivity
    @Provides
    public UsageHistoryChartGenerator providesUsageHistoryChartGenerator(Context context) {
        return new UsageHistoryChartGenerator(context);
    }

    /**
     * Passes the seven dependencies to the presenter constructor in the same order they are
     * received. The date format comes from providesSimpleDateFormat and the chart generator from
     * providesUsageHistoryChartGenerator.
     */
    @PerActivity
    @Provides
    public UsageHistoryDetailPresenter providesPainLevelHistoryDetailPresenter(Context context,
                                                                        CalendarHelper calendarHelper,
                                                                        MonitoringDetailModel monitoringDetailQueryPerformer,
                                                                        SimpleDateFormat simpleDateFormat,
                                                                        UsageHistoryBubbleChartDataProvider usageHistoryChartDataProvider,
                                                                        UsageHistoryStackedBarChartDataProvider usageHistoryStackedBarChartDataProvider,
                                                                        UsageHistoryChartGenerator usageHistoryChartGenerator) {
        return new UsageHistoryDetailPresenter(context, calendarHelper, monitoringDetailQueryPerformer, simpleDateFormat,
                usageHistoryChartDataProvider, usageHistoryStackedBarChartDataProvider, usageHistoryChartGenerator);

    }

    @PerActivity
    @Provides
    public SimpleDateFormat providesSimpleDateFormat(Context context) {
        // Takes the locale from the current resource configuration, so day names follow the device
        // language.
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // The "EEE" pattern formats only the abbreviated day of the week, for example "Mon" in an
        // English locale.
        return new SimpleDateFormat("EEE", currentLocale);

    }
}
