/*
 * Contract for the app-wide dependency graph. Its accessors hand out the shared managers, helpers
 * and chart data providers. DaggerActivityComponent reads some of them through these accessors to
 * build activity-level objects. The inject methods fill the injected fields of objects that were
 * created elsewhere. DaggerApplicationComponent implements this contract, and it needs an
 * ApplicationModule before build() succeeds.
 */
package com.brivira.actitens.internal.di.components;

import android.content.Context;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GoogleApiManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.StorageManager;
import com.brivira.actitens.manager.bluetooth.BLECharacteristicBuilder;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.manager.stepper.StepperItemManager;

public interface ApplicationComponent {

    // Exposed to sub-graphs.
    Context context();

    /**
     * Returns the DatabaseManager. DaggerActivityComponent calls this method to build
     * PhysicalActivityModel and BasePresenter, and it throws if the result is null.
     */
    DatabaseManager persistentLayerManager();

    GeneratorStateManager generatorStateManager();

    BluetoothDeviceManager bluetoothBindManager();

    BluetoothGattManager bluetoothGattManager();

    GoogleApiManager googleApiManager();

    ServiceManager serviceManager();

    StorageManager storageManager();

    CalendarHelper calendarHelper();

    UsageHistoryBubbleChartDataProvider usageHistoryChartDataProvider();

    UsageHistoryStackedBarChartDataProvider usageHistoryStackedBarChartDataProvider();

    PainLevelHistoryChartDataProvider painLevelHistoryChartDataProvider();

    /**
     * Returns a PhysicalActivityHistoryChartDataProvider, even though the method is named for step
     * counts.
     */
    PhysicalActivityHistoryChartDataProvider stepCountHistoryChartDataProvider();

    BLECharacteristicBuilder bleCharacteristicBuilder();

    void inject(ActiTensApplication activiTensApplication);

    void inject(GeneratorStateManager generatorStateManager);

    /**
     * DaggerApplicationComponent implements this as a no-op, so no fields of the
     * StepperItemManager are set.
     */
    void inject(StepperItemManager stepperItemManager);
}
