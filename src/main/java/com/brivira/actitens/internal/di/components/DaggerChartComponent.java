/*
 * Builds the object graph for an activity that shows charts, then uses it to fill the fields of a
 * BaseActivity or a MonitoringFragment. The Builder collects an ActivityModule, an
 * ApplicationComponent and an optional ChartModule. The private constructor then creates every
 * provider once in initialize. Activity-level objects are wrapped in DoubleCheck, so each is
 * created at most once per component instance. Application-level objects are fetched from the
 * ApplicationComponent on every get through small adapter classes that reject null. The two inject
 * methods pass their argument to members injectors that read from these shared providers.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.fragment.MonitoringFragment;
import com.brivira.actitens.core.monitoring.fragment.MonitoringFragment_MembersInjector;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.managers.StepDataManager_Factory;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel_Factory;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.MonitoringPresenter;
import com.brivira.actitens.core.monitoring.presenters.MonitoringPresenter_Factory;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.ChartModule;
import com.brivira.actitens.internal.di.modules.ChartModule_ProvidesPainLevelHistoryChartGeneratorFactory;
import com.brivira.actitens.internal.di.modules.ChartModule_ProvidesUsageHistoryChartGeneratorFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * An instance can only be obtained through builder().build(), so every provider field below is
 * assigned before any accessor or inject method can run.
 */
public final class DaggerChartComponent implements ChartComponent {
  private Provider<Activity> providesActivityProvider;

  private Provider<Context> providesContextProvider;

  /**
   * The field name differs from its type; the provider yields the DatabaseManager exposed by the
   * ApplicationComponent's persistentLayerManager method.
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
   * Injects a BaseActivity with a presenter, a service manager and a Bluetooth device manager.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<UsageHistoryBubbleChartDataProvider> usageHistoryChartDataProvider;

  private Provider<UsageHistoryChartGenerator> providesUsageHistoryChartGeneratorProvider;

  private Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider;

  private Provider<PainLevelHistoryChartGenerator> providesPainLevelHistoryChartGeneratorProvider;

  private Provider<MonitoringPresenter> monitoringPresenterProvider;

  /**
   * Injects a MonitoringFragment with the shared MonitoringPresenter and StepDataManager.
   */
  private MembersInjector<MonitoringFragment> monitoringFragmentMembersInjector;

  /**
   * Only Builder.build calls this, after its own null checks; the assert adds a check only when
   * assertions are enabled.
   */
  private DaggerChartComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }


  /**
   * Each provider is assigned after the providers it is built from, because the factories receive
   * the field values at creation time. For example, the step data manager needs the context,
   * physical activity model and calendar helper providers from the earlier assignments. Moving its
   * line above them would hand it null providers.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck caches the first result, so activity() returns the same instance on every call
    // to this component.
    this.providesActivityProvider = DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));
    this.providesContextProvider = DoubleCheck.provider(ActivityModule_ProvidesContextFactory.create(builder.activityModule));
    // This adapter does not cache; each get asks the ApplicationComponent again, and whether that
    // yields one shared instance is up to that component.
    this.persistentLayerManagerProvider = new ApplicationComponentPersistentLayerManager(builder.applicationComponent);
    // The model is cached here, so it keeps the DatabaseManager it received on its first get even
    // though the adapter itself does not cache.
    this.physicalActivityModelProvider = DoubleCheck.provider(PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));
    this.calendarHelperProvider = new ApplicationComponentCalendarHelper(builder.applicationComponent);
    // Because this is cached, the same StepDataManager reaches both the BasePresenter and every
    // MonitoringFragment injected by this component.
    this.stepDataManagerProvider = DoubleCheck.provider(StepDataManager_Factory.create(providesContextProvider, physicalActivityModelProvider, calendarHelperProvider));
    this.providesLocalBroadcastManagerProvider = DoubleCheck.provider(ActivityModule_ProvidesLocalBroadcastManagerFactory.create(builder.activityModule));
    this.generatorStateManagerProvider = new ApplicationComponentGeneratorStateManager(builder.applicationComponent);
    // The module method receives five providers: context, step data manager, database manager,
    // local broadcast manager and generator state manager. The resulting presenter is cached, so
    // all BaseActivity instances injected by one component share it.
    this.providesBasePresenterProvider = DoubleCheck.provider(ActivityModule_ProvidesBasePresenterFactory.create(builder.activityModule, providesContextProvider, stepDataManagerProvider, persistentLayerManagerProvider, providesLocalBroadcastManagerProvider, generatorStateManagerProvider));
    this.serviceManagerProvider = new ApplicationComponentServiceManager(builder.applicationComponent);
    this.bluetoothBindManagerProvider = new ApplicationComponentBluetoothBindManager(builder.applicationComponent);
    // The service and Bluetooth providers are uncached adapters, so each injection reads them
    // fresh from the ApplicationComponent.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider);
    this.usageHistoryChartDataProvider = new ApplicationComponentUsageHistoryChartDataProvider(builder.applicationComponent);
    // Both chart generators come from the ChartModule and are built from the cached Context; each
    // is created once per component.
    this.providesUsageHistoryChartGeneratorProvider = DoubleCheck.provider(ChartModule_ProvidesUsageHistoryChartGeneratorFactory.create(builder.chartModule, providesContextProvider));
    this.painLevelHistoryChartDataProvider = new ApplicationComponentPainLevelHistoryChartDataProvider(builder.applicationComponent);
    this.providesPainLevelHistoryChartGeneratorProvider = DoubleCheck.provider(ChartModule_ProvidesPainLevelHistoryChartGeneratorFactory.create(builder.chartModule, providesContextProvider));
    // Cached, so every MonitoringFragment injected by this component receives one presenter
    // holding both chart data providers and both chart generators.
    this.monitoringPresenterProvider = DoubleCheck.provider(MonitoringPresenter_Factory.create(providesContextProvider, usageHistoryChartDataProvider, providesUsageHistoryChartGeneratorProvider, painLevelHistoryChartDataProvider, providesPainLevelHistoryChartGeneratorProvider));
    this.monitoringFragmentMembersInjector = MonitoringFragment_MembersInjector.create(monitoringPresenterProvider, stepDataManagerProvider);
  }

  @Override
  public Activity activity() {
    // The first call creates the Activity through the ActivityModule; later calls return that same
    // object.
    return providesActivityProvider.get();
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  @Override
  public void inject(BaseActivity activity) {
    // Any failure in an uncached adapter, such as a null from the ApplicationComponent, surfaces
    // here at injection time rather than at build time.
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MonitoringFragment activity) {
    // The parameter is named activity but is a fragment; it receives the cached presenter and step
    // data manager.
    monitoringFragmentMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the modules and parent component before construction; it is reached only through the
   * static builder method.
   */
  public static final class Builder {
    private ActivityModule activityModule;
  
    private ApplicationComponent applicationComponent;
  
    private ChartModule chartModule;
  
    private Builder() {  
    }
  
    /**
     * An ActivityModule and an ApplicationComponent are required, and a missing ChartModule is
     * replaced by a default one. For example,
     * builder().activityModule(m).applicationComponent(a).build() succeeds, while omitting the
     * application component throws an IllegalStateException naming ApplicationComponent. If both
     * are missing, the ActivityModule check runs first and is the one reported.
     */
    public ChartComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (chartModule == null) {
        this.chartModule = new ChartModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChartComponent(this);
    }
  
    public Builder chartModule(ChartModule chartModule) {
      // A null argument is rejected at once rather than at build, and repeated calls keep the last
      // value.
      this.chartModule = Preconditions.checkNotNull(chartModule);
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
   * Adapts one ApplicationComponent accessor into a Provider; the next six classes follow the same
   * pattern for other accessors.
   */
  private static class ApplicationComponentPersistentLayerManager implements Provider<DatabaseManager> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentPersistentLayerManager(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public DatabaseManager get() {  
      // A null returned by the ApplicationComponent raises a NullPointerException with this
      // message on each get instead of being passed on to consumers.
      return Preconditions.checkNotNull(applicationComponent.persistentLayerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the CalendarHelper for the StepDataManager; it is read once, when the cached manager
   * is first created.
   */
  private static class ApplicationComponentCalendarHelper implements Provider<CalendarHelper> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentCalendarHelper(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public CalendarHelper get() {  
      return Preconditions.checkNotNull(applicationComponent.calendarHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the GeneratorStateManager used only by the cached BasePresenter.
   */
  private static class ApplicationComponentGeneratorStateManager implements Provider<GeneratorStateManager> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentGeneratorStateManager(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public GeneratorStateManager get() {  
      return Preconditions.checkNotNull(applicationComponent.generatorStateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read on every BaseActivity injection, since the members injector holds this uncached provider
   * directly.
   */
  private static class ApplicationComponentServiceManager implements Provider<ServiceManager> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentServiceManager(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public ServiceManager get() {  
      return Preconditions.checkNotNull(applicationComponent.serviceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The Provider wraps the ApplicationComponent's bluetoothBindManager accessor, whose name
   * differs from the BluetoothDeviceManager type it returns.
   */
  private static class ApplicationComponentBluetoothBindManager implements Provider<BluetoothDeviceManager> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentBluetoothBindManager(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public BluetoothDeviceManager get() {  
      return Preconditions.checkNotNull(applicationComponent.bluetoothBindManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read only when the cached MonitoringPresenter is first created, so later changes on the
   * ApplicationComponent side do not reach that presenter.
   */
  private static class ApplicationComponentUsageHistoryChartDataProvider implements Provider<UsageHistoryBubbleChartDataProvider> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentUsageHistoryChartDataProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public UsageHistoryBubbleChartDataProvider get() {  
      return Preconditions.checkNotNull(applicationComponent.usageHistoryChartDataProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * As with the usage history adapter, this is consulted once, during the first
   * MonitoringPresenter creation.
   */
  private static class ApplicationComponentPainLevelHistoryChartDataProvider implements Provider<PainLevelHistoryChartDataProvider> {
    private final ApplicationComponent applicationComponent;
  
    ApplicationComponentPainLevelHistoryChartDataProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public PainLevelHistoryChartDataProvider get() {  
      return Preconditions.checkNotNull(applicationComponent.painLevelHistoryChartDataProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
