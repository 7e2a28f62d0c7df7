/*
 * Dagger module that wires the pain-level history detail screen. It builds a
 * PainLevelHistoryDetailPresenter from six dependencies and supplies two of them itself, a
 * weekday-label SimpleDateFormat and a PainLevelHistoryChartGenerator, both made from the injected
 * Context. All three bindings carry @PerActivity, so a component with that scope reuses one
 * instance of each instead of calling these methods again.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.PainLevelHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;

import java.text.SimpleDateFormat;
import java.util.Locale;

import dagger.Module;
import dagger.Provides;

@Module()
public class PainLevelHistoryModule {

    @Provides
    @PerActivity
    public PainLevelHistoryDetailPresenter providesPainLevelHistoryDetailPresenter(Context context,
                                                                                   CalendarHelper calendarHelper,
                                                                                   MonitoringDetailModel monitoringDetailQueryPerformer,
                                                                                   SimpleDateFormat simpleDateFormat,
                                                                                   PainLevelHistoryChartDataProvider painLevelHistoryChartDataProvider,
                                                                                   PainLevelHistoryChartGenerator painLevelHistoryChartGenerator) {
        // Arguments are passed straight through in the presenter's constructor order, with no
        // checks here.
        return new PainLevelHistoryDetailPresenter(context, calendarHelper,
                monitoringDetailQueryPerformer, simpleDateFormat, painLevelHistoryChartDataProvider, painLevelHistoryChartGenerator);
    }

    @Provides
    @PerActivity
    public SimpleDateFormat providesSimpleDateFormat(Context context) {
        // The locale comes from the Context's resource configuration, so weekday labels follow the
        // app's current language.
        Locale currentLocale = context.getResources().getConfiguration().locale;
        // "EEE" is the abbreviated day-of-week pattern; in an English locale a Monday formats as
        // "Mon".
        return new SimpleDateFormat("EEE", currentLocale);
    }

    @Provides
    @PerActivity
    public PainLevelHistoryChartGenerator providesPainLevelHistoryChartGenerator(Context context) {
        return new PainLevelHistoryChartGenerator(context);
    }

}
