/*
 * Dagger implementation of ApplicationComponent holding the app-wide object graph. Builder
 * requires an ApplicationModule, and initialize() then wires every provider in dependency order.
 * Each provider is wrapped in DoubleCheck, so every object is created on its first request and
 * reused for the life of this component. The application context feeds most managers. The
 * ChartModel is kept internal and shared by all four chart data providers. Two members injectors
 * fill fields of ActiTensApplication and GeneratorStateManager instances passed to inject, while
 * injecting a StepperItemManager does nothing.
 */
package com.brivira.actitens.internal.di.components;

import android.content.Context;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.ActiTensApplication_MembersInjector;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.core.monitoring.model.ChartModel_Factory;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider_Factory;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider_Factory;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider_Factory;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider_Factory;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.helpers.CalendarHelper_Factory;
import com.brivira.actitens.internal.di.modules.ApplicationModule;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesApplicationContextFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesApplicationFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesBLECharacteristicBuilderFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesBluetoothBindManagerFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesBluetoothGattManagerFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesGeneratorStateManagerFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesGoogleApiManagerFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesPersistentLayerManagerFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesServiceManagerFactory;
import com.brivira.actitens.internal.di.modules.ApplicationModule_ProvidesStorageManagerFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager_MembersInjector;
import com.brivira.actitens.manager.GoogleApiManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.StorageManager;
import com.brivira.actitens.manager.bluetooth.BLECharacteristicBuilder;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.manager.stepper.StepperItemManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * All of these hold DoubleCheck-wrapped providers. For example, calling bluetoothGattManager()
   * and then bleCharacteristicBuilder() gives a builder constructed with the same
   * BluetoothGattManager the first call returned.
   */
  private Provider<Context> providesApplicationContextProvider;
  private Provider<DatabaseManager> providesPersistentLayerManagerProvider;
  private Provider<ActiTensApplication> providesApplicationProvider;
  private Provider<GeneratorStateManager> providesGeneratorStateManagerProvider;
  private Provider<BluetoothGattManager> providesBluetoothGattManagerProvider;
  private Provider<BluetoothDeviceManager> providesBluetoothBindManagerProvider;
  private Provider<GoogleApiManager> providesGoogleApiManagerProvider;
  private Provider<ServiceManager> providesServiceManagerProvider;
  private Provider<StorageManager> providesStorageManagerProvider;
  private Provider<CalendarHelper> calendarHelperProvider;
  /**
   * The ChartModel has no accessor. It exists only so the four chart data providers can share one
   * instance.
   */
  private Provider<ChartModel> chartModelProvider;
  private Provider<UsageHistoryBubbleChartDataProvider> usageHistoryBubbleChartDataProvider;
  private Provider<UsageHistoryStackedBarChartDataProvider>
      usageHistoryStackedBarChartDataProvider;
  private Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider;
  private Provider<PhysicalActivityHistoryChartDataProvider>
      physicalActivityHistoryChartDataProvider;
  private Provider<BLECharacteristicBuilder> providesBLECharacteristicBuilderProvider;
  /**
   * Sets ActiTensApplication's injected field from the DatabaseManager provider.
   */
  private MembersInjector<ActiTensApplication> actiTensApplicationMembersInjector;
  /**
   * Sets GeneratorStateManager's injected fields from the DatabaseManager, BluetoothDeviceManager,
   * BluetoothGattManager and BLECharacteristicBuilder providers.
   */
  private MembersInjector<GeneratorStateManager> generatorStateManagerMembersInjector;

  /**
   * Private, so instances only come from Builder.build() after its ApplicationModule check passes.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependencies: a provider field is handed to later factories as soon
   * as it is set, so moving a line above its inputs would pass them a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The application context comes first because the database, Gatt, bind, Google API, storage
    // and chart providers all take it.
    this.providesApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApplicationContextFactory.create(builder.applicationModule));
    // The DatabaseManager needs the context, and in turn it feeds the bind manager, the ChartModel
    // and both members injectors.
    this.providesPersistentLayerManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesPersistentLayerManagerFactory.create(
                builder.applicationModule, providesApplicationContextProvider));
    // The application object is only used here to build the GeneratorStateManager.
    this.providesApplicationProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));
    // The module builds this from the application object. Its injected fields are only set when
    // inject(GeneratorStateManager) is called.
    this.providesGeneratorStateManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesGeneratorStateManagerFactory.create(
                builder.applicationModule, providesApplicationProvider));
    this.providesBluetoothGattManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBluetoothGattManagerFactory.create(
                builder.applicationModule, providesApplicationContextProvider));
    // Depends on the context, the database and the Gatt manager, so all three are assigned above.
    this.providesBluetoothBindManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBluetoothBindManagerFactory.create(
                builder.applicationModule,
                providesApplicationContextProvider,
                providesPersistentLayerManagerProvider,
                providesBluetoothGattManagerProvider));
    this.providesGoogleApiManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesGoogleApiManagerFactory.create(
                builder.applicationModule, providesApplicationContextProvider));
    this.providesServiceManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesServiceManagerFactory.create(builder.applicationModule));
    this.providesStorageManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesStorageManagerFactory.create(
                builder.applicationModule, providesApplicationContextProvider));
    // CalendarHelper's factory takes no inputs and needs no module. It is cached so all four chart
    // providers share it.
    this.calendarHelperProvider = DoubleCheck.provider(CalendarHelper_Factory.create());
    // One cached ChartModel backed by the DatabaseManager. Each chart provider below receives this
    // same provider.
    this.chartModelProvider =
        DoubleCheck.provider(ChartModel_Factory.create(providesPersistentLayerManagerProvider));
    // noOp() means no fields are injected after construction. Everything this provider needs
    // arrives through the constructor: the context, CalendarHelper and ChartModel.
    this.usageHistoryBubbleChartDataProvider =
        DoubleCheck.provider(
            UsageHistoryBubbleChartDataProvider_Factory.create(
                MembersInjectors.<UsageHistoryBubbleChartDataProvider>noOp(),
                providesApplicationContextProvider,
                calendarHelperProvider,
                chartModelProvider));
    // Built the same way as the bubble-chart provider, sharing the same context, CalendarHelper
    // and ChartModel.
    this.usageHistoryStackedBarChartDataProvider =
        DoubleCheck.provider(
            UsageHistoryStackedBarChartDataProvider_Factory.create(
                MembersInjectors.<UsageHistoryStackedBarChartDataProvider>noOp(),
                providesApplicationContextProvider,
                calendarHelperProvider,
                chartModelProvider));
    // Built the same way as the bubble-chart provider, sharing the same context, CalendarHelper
    // and ChartModel.
    this.painLevelHistoryChartDataProvider =
        DoubleCheck.provider(
            PainLevelHistoryChartDataProvider_Factory.create(
                MembersInjectors.<PainLevelHistoryChartDataProvider>noOp(),
                providesApplicationContextProvider,
                calendarHelperProvider,
                chartModelProvider));
    // Built the same way as the bubble-chart provider, sharing the same context, CalendarHelper
    // and ChartModel. stepCountHistoryChartDataProvider() hands it out.
    this.physicalActivityHistoryChartDataProvider =
        DoubleCheck.provider(
            PhysicalActivityHistoryChartDataProvider_Factory.create(
                MembersInjectors.<PhysicalActivityHistoryChartDataProvider>noOp(),
                providesApplicationContextProvider,
                calendarHelperProvider,
                chartModelProvider));
    // Depends only on the Gatt manager, and must be assigned before
    // generatorStateManagerMembersInjector, which captures it.
    this.providesBLECharacteristicBuilderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesBLECharacteristicBuilderFactory.create(
                builder.applicationModule, providesBluetoothGattManagerProvider));
    // Assigned last with its sibling because it needs the DatabaseManager provider to be set
    // already.
    this.actiTensApplicationMembersInjector =
        ActiTensApplication_MembersInjector.create(providesPersistentLayerManagerProvider);
    // The argument order must match GeneratorStateManager_MembersInjector.create: database, bind
    // manager, Gatt manager, then characteristic builder.
    this.generatorStateManagerMembersInjector =
        GeneratorStateManager_MembersInjector.create(
            providesPersistentLayerManagerProvider,
            providesBluetoothBindManagerProvider,
            providesBluetoothGattManagerProvider,
            providesBLECharacteristicBuilderProvider);
  }

  /**
   * The first call creates the DatabaseManager, and every later call, including calls made through
   * DaggerActivityComponent, returns that same instance.
   */
  @Override
  public DatabaseManager persistentLayerManager() {
    return providesPersistentLayerManagerProvider.get();
  }

  @Override
  public GeneratorStateManager generatorStateManager() {
    return providesGeneratorStateManagerProvider.get();
  }

  @Override
  public BluetoothDeviceManager bluetoothBindManager() {
    return providesBluetoothBindManagerProvider.get();
  }

  @Override
  public BluetoothGattManager bluetoothGattManager() {
    return providesBluetoothGattManagerProvider.get();
  }

  @Override
  public GoogleApiManager googleApiManager() {
    return providesGoogleApiManagerProvider.get();
  }

  @Override
  public ServiceManager serviceManager() {
    return providesServiceManagerProvider.get();
  }

  @Override
  public StorageManager storageManager() {
    return providesStorageManagerProvider.get();
  }

  @Override
  public CalendarHelper calendarHelper() {
    return calendarHelperProvider.get();
  }

  @Override
  public UsageHistoryBubbleChartDataProvider usageHistoryChartDataProvider() {
    return usageHistoryBubbleChartDataProvider.get();
  }

  @Override
  public UsageHistoryStackedBarChartDataProvider usageHistoryStackedBarChartDataProvider() {
    return usageHistoryStackedBarChartDataProvider.get();
  }

  @Override
  public PainLevelHistoryChartDataProvider painLevelHistoryChartDataProvider() {
    return painLevelHistoryChartDataProvider.get();
  }

  /**
   * Returns the physical-activity chart provider; the provider field name differs from the method
   * name.
   */
  @Override
  public PhysicalActivityHistoryChartDataProvider stepCountHistoryChartDataProvider() {
    return physicalActivityHistoryChartDataProvider.get();
  }

  @Override
  public BLECharacteristicBuilder bleCharacteristicBuilder() {
    return providesBLECharacteristicBuilderProvider.get();
  }

  /**
   * Returns the module's application context, which is created once and also given to most
   * managers.
   */
  @Override
  public Context context() {
    return providesApplicationContextProvider.get();
  }

  /**
   * Fills the application object's injected field with the cached DatabaseManager.
   */
  @Override
  public void inject(ActiTensApplication activiTensApplication) {
    actiTensApplicationMembersInjector.injectMembers(activiTensApplication);
  }

  /**
   * Fills fields on whichever instance is passed in. The Bluetooth managers and builder it
   * receives are the same cached objects the accessors return.
   */
  @Override
  public void inject(GeneratorStateManager generatorStateManager) {
    generatorStateManagerMembersInjector.injectMembers(generatorStateManager);
  }

  /**
   * A no-op injector: the call returns without touching the StepperItemManager.
   */
  @Override
  public void inject(StepperItemManager stepperItemManager) {
    MembersInjectors.<StepperItemManager>noOp().injectMembers(stepperItemManager);
  }

  /**
   * Collects the single required ApplicationModule; calling the setter again replaces the earlier
   * module.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when no ApplicationModule was given; otherwise it builds a new,
     * independent graph on each call.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException, so a null module never reaches
     * build().
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
