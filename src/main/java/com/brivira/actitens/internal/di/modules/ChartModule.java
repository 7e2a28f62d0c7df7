/*
 * Supplies three chart generators for pain level, usage and physical activity history, each built
 * from the injected Context. Every binding is @PerActivity, so one instance per generator type is
 * reused inside a component of that scope. The module holds no state of its own.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.Module;
import dagger.Provides;

@Module
public class ChartModule {
    /**
     * Takes no arguments because every provided object gets its input from the Context binding.
     */
    public ChartModule() {}

    @Provides @PerActivity
    public PainLevelHistoryChartGenerator providesPainLevelHistoryChartGenerator(Context context) {
        return new PainLevelHistoryChartGenerator(context);
    }

    @Provides @PerActivity
    public UsageHistoryChartGenerator providesUsageHistoryChartGenerator(Context context) {
        return new UsageHistoryChartGenerator(context);
    }

    @Provides @PerActivity
    public PhysicalActivityHistoryChartGenerator providesStepCountHistoryChartGenerator(Context context) {
        return new PhysicalActivityHistoryChartGenerator(context);
    }
}
