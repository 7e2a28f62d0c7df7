/*
 * Builds the object graph for the usage-history detail screen. A Builder collects an
 * ApplicationComponent, an ActivityModule and an optional UsageHistoryModule, and the constructor
 * wires every provider once in initialize. Providers wrapped in DoubleCheck create their value on
 * the first get and return that same instance for as long as this component lives. The nested
 * adapter providers instead call the ApplicationComponent on every get and reject a null result.
 * The two inject methods hand an activity to a members injector, which pulls the presenters and
 * managers from these providers.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.activities.UsageHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.UsageHistoryDetailActivity_MembersInjector;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.managers.StepDataManager_Factory;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel_Factory;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel_Factory;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.UsageHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule_ProvidesSimpleDateFormatFactory;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerUsageHistoryComponent implements UsageHistoryComponent {
  private Provider<Activity> providesActivityProvider;
  private Provider<Context> providesContextProvider;
  /**
   * Not wrapped in DoubleCheck, so each get asks the application component again, and any reuse of
   * the DatabaseManager is decided there.
   */
  private Provider<DatabaseManager> persistentLayerManagerProvider;
  private Provider<PhysicalActivityModel> physicalActivityModelProvider;
  private Provider<CalendarHelper> calendarHelperProvider;
  private Provider<StepDataManager> stepDataManagerProvider;
  private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;
  private Provider<GeneratorStateManager> generatorStateManagerProvider;
  private Provider<BasePresenter> providesBasePresenterProvider;
  private Provider<ServiceManager> serviceManagerProvider;
  private Provider<BluetoothDeviceManager> bluetoothBindManagerProvider;
  /**
   * Fills only the members declared for BaseActivity: the base presenter, the service manager and
   * the Bluetooth manager.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private Provider<MonitoringDetailModel> monitoringDetailModelProvider;
  private Provider<SimpleDateFormat> providesSimpleDateFormatProvider;
  private Provider<UsageHistoryBubbleChartDataProvider> usageHistoryChartDataProvider;
  private Provider<UsageHistoryStackedBarChartDataProvider>
      usageHistoryStackedBarChartDataProvider;
  private Provider<UsageHistoryChartGenerator> providesUsageHistoryChartGeneratorProvider;
  private Provider<UsageHistoryDetailPresenter> providesPainLevelHistoryDetailPresenterProvider;
  private MembersInjector<UsageHistoryDetailActivity> usageHistoryDetailActivityMembersInjector;

  /**
   * Only reached from Builder.build, which has already checked the required parts, so the assert
   * (active only when assertions are enabled) never fires on that path.
   */
  private DaggerUsageHistoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory call reads provider fields assigned above it, so moving an
   * assignment below one of its users would hand that factory a field that is still null.
   */
  private void initialize(final Builder builder) {

    this.providesActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));

    this.providesContextProvider =
        DoubleCheck.provider(ActivityModule_ProvidesContextFactory.create(builder.activityModule));

    // Read by the physical activity model, the base presenter and the monitoring detail model,
    // which all receive this one adapter.
    this.persistentLayerManagerProvider =
        new DatabaseManagerProvider(
            builder.applicationComponent);

    // Cached per component, so the step data manager and any later user share one
    // PhysicalActivityModel.
    this.physicalActivityModelProvider =
        DoubleCheck.provider(
            PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));

    this.calendarHelperProvider =
        new CalendarHelperProvider(
            builder.applicationComponent);

    // Its three inputs (context, physical activity model, calendar helper) are all assigned above,
    // as the ordering rule requires.
    this.stepDataManagerProvider =
        DoubleCheck.provider(
            StepDataManager_Factory.create(
                providesContextProvider, physicalActivityModelProvider, calendarHelperProvider));

    this.providesLocalBroadcastManagerProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesLocalBroadcastManagerFactory.create(builder.activityModule));

    this.generatorStateManagerProvider =
        new GeneratorStateManagerProvider(
            builder.applicationComponent);

    // The cached base presenter is shared: both members injectors below receive this same
    // provider, so within one component instance BaseActivity and UsageHistoryDetailActivity get
    // the same BasePresenter object.
    this.providesBasePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesBasePresenterFactory.create(
                builder.activityModule,
                providesContextProvider,
                stepDataManagerProvider,
                persistentLayerManagerProvider,
                providesLocalBroadcastManagerProvider,
                generatorStateManagerProvider));

    // Service and Bluetooth managers come from the application component on every get, not from
    // this activity's module.
    this.serviceManagerProvider =
        new ServiceManagerProvider(builder.applicationComponent);

    this.bluetoothBindManagerProvider =
        new BluetoothDeviceManagerProvider(builder.applicationComponent);

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider);

    // Built from the same database adapter as PhysicalActivityModel, but cached separately, so the
    // two models are distinct objects.
    this.monitoringDetailModelProvider =
        DoubleCheck.provider(MonitoringDetailModel_Factory.create(persistentLayerManagerProvider));

    // The date format depends on the usage-history module and the activity context, and is cached
    // per component so the presenter factory always gets one instance.
    this.providesSimpleDateFormatProvider =
        DoubleCheck.provider(
            UsageHistoryModule_ProvidesSimpleDateFormatFactory.create(
                builder.usageHistoryModule, providesContextProvider));

    // Both chart data providers come from the application component, uncached here, one call per
    // get.
    this.usageHistoryChartDataProvider =
        new UsageHistoryBubbleChartDataProviderProvider(builder.applicationComponent);

    this.usageHistoryStackedBarChartDataProvider =
            new UsageHistoryStackedBarChartDataProviderProvider(builder.applicationComponent);

    this.providesUsageHistoryChartGeneratorProvider =
        DoubleCheck.provider(
            UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory.create(
                builder.usageHistoryModule, providesContextProvider));

    // The presenter factory takes the module plus seven providers, all assigned above. Caching
    // means repeated injections into the detail activity receive one presenter.
    this.providesPainLevelHistoryDetailPresenterProvider =
        DoubleCheck.provider(
            UsageHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory.create(
                builder.usageHistoryModule,
                providesContextProvider,
                calendarHelperProvider,
                monitoringDetailModelProvider,
                providesSimpleDateFormatProvider,
                usageHistoryChartDataProvider,
                usageHistoryStackedBarChartDataProvider,
                providesUsageHistoryChartGeneratorProvider));

    // Takes the three base-activity providers plus the detail presenter, so injecting
    // UsageHistoryDetailActivity also fills the members it inherits from BaseActivity.
    this.usageHistoryDetailActivityMembersInjector =
        UsageHistoryDetailActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider,
            providesPainLevelHistoryDetailPresenterProvider);
  }

  @Override
  public Activity activity() {
    // Delegates to the cached module provider, so every call returns the same Activity object for
    // this component.
    return providesActivityProvider.get();
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // Injects through the BaseActivity type, so only members declared on BaseActivity and its
    // supertypes are filled, even for a subclass instance.
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(UsageHistoryDetailActivity usageHistoryDetailActivity) {
    // Use this overload for the detail activity; the BaseActivity overload would leave its own
    // presenter member unfilled.
    usageHistoryDetailActivityMembersInjector.injectMembers(usageHistoryDetailActivity);
  }

  /**
   * Setters reject null at once and return the builder, so they chain in any order; the checks for
   * missing parts happen only in build.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;
    private ActivityModule activityModule;
    private UsageHistoryModule usageHistoryModule;

    private Builder() {}

    /**
     * Activity module and application component are required, and the usage-history module is
     * optional. For example, builder().activityModule(m).build() throws IllegalStateException
     * naming ApplicationComponent.
     */
    public UsageHistoryComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (usageHistoryModule == null) {
        // The default uses the no-argument constructor, so any module needing constructor
        // arguments must be passed in explicitly.
        this.usageHistoryModule = new UsageHistoryModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUsageHistoryComponent(this);
    }

    public Builder usageHistoryModule(
        UsageHistoryModule usageHistoryModule) {
      // Preconditions.checkNotNull throws NullPointerException, so a null argument fails here
      // rather than in build.
      this.usageHistoryModule = Preconditions.checkNotNull(usageHistoryModule);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter that calls one ApplicationComponent method on each get. It stores no result, and it
   * throws NullPointerException with the given message if that method returns null.
   */
  private static class BluetoothDeviceManagerProvider implements Provider<BluetoothDeviceManager> {
    private final ApplicationComponent applicationComponent;

    BluetoothDeviceManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BluetoothDeviceManager get() {
      // Asks the application component fresh on every get, so caching belongs to that component.
      return Preconditions.checkNotNull(
          applicationComponent.bluetoothBindManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CalendarHelperProvider implements Provider<CalendarHelper> {
    private final ApplicationComponent applicationComponent;

    CalendarHelperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CalendarHelper get() {
      // Read both by the step data manager and by the detail presenter factory.
      return Preconditions.checkNotNull(
          applicationComponent.calendarHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DatabaseManagerProvider implements Provider<DatabaseManager> {
    private final ApplicationComponent applicationComponent;

    DatabaseManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseManager get() {
      // Reads the method named persistentLayerManager, which returns the DatabaseManager the
      // models are built on.
      return Preconditions.checkNotNull(
          applicationComponent.persistentLayerManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GeneratorStateManagerProvider implements Provider<GeneratorStateManager> {
    private final ApplicationComponent applicationComponent;

    GeneratorStateManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GeneratorStateManager get() {
      // Feeds only the base presenter factory.
      return Preconditions.checkNotNull(
          applicationComponent.generatorStateManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceManagerProvider implements Provider<ServiceManager> {
    private final ApplicationComponent applicationComponent;

    ServiceManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ServiceManager get() {
      // Used by both members injectors.
      return Preconditions.checkNotNull(
          applicationComponent.serviceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UsageHistoryBubbleChartDataProviderProvider implements Provider<UsageHistoryBubbleChartDataProvider> {
    private final ApplicationComponent applicationComponent;

    UsageHistoryBubbleChartDataProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UsageHistoryBubbleChartDataProvider get() {
      // Gives the bubble chart data provider to the detail presenter; the null check matches the
      // other adapters.
      return Preconditions.checkNotNull(
              applicationComponent.usageHistoryChartDataProvider(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UsageHistoryStackedBarChartDataProviderProvider implements Provider<UsageHistoryStackedBarChartDataProvider> {
    private final ApplicationComponent applicationComponent;

    UsageHistoryStackedBarChartDataProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UsageHistoryStackedBarChartDataProvider get() {
      // Gives the stacked bar chart data provider to the same presenter factory.
      return Preconditions.checkNotNull(
              applicationComponent.usageHistoryStackedBarChartDataProvider(),
              "Cannot return null from a non-@Nullable component method");
    }
  }
}
