/*
 * Builds the object graph for the pain level history detail screen. A Builder collects an
 * ActivityModule, an ApplicationComponent and an optional PainLevelHistoryModule, and initialize
 * then wires a provider for each dependency. Later inject calls use those providers to fill the
 * fields of a BaseActivity or a PainLevelHistoryDetailActivity. Activity-level objects such as the
 * context, step data manager, presenters and chart generator are wrapped in DoubleCheck, so each
 * is built once per component instance and then reused. Application-wide objects are fetched on
 * each request through small nested Provider classes that call the ApplicationComponent and reject
 * null results.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.activities.PainLevelHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.PainLevelHistoryDetailActivity_MembersInjector;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.managers.StepDataManager_Factory;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel_Factory;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel_Factory;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.PainLevelHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule_ProvidesSimpleDateFormatFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

/**
 * Each instance holds its own set of providers, so objects wrapped in DoubleCheck are shared only
 * within one component instance, not between components built from separate builders.
 */
public final class DaggerPainLevelHistoryComponent implements PainLevelHistoryComponent {
  private Provider<Context> providesContextProvider;

  /**
   * Shared by PhysicalActivityModel, the base presenter and MonitoringDetailModel; it is not
   * cached here, so each get asks the ApplicationComponent again.
   */
  private Provider<DatabaseManager> persistentLayerManagerProvider;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<GeneratorStateManager> generatorStateManagerProvider;

  /**
   * Read only by activity(); no other binding in this component depends on it.
   */
  private Provider<Activity> providesActivityProvider;

  private Provider<PhysicalActivityModel> physicalActivityModelProvider;

  private Provider<CalendarHelper> calendarHelperProvider;

  private Provider<StepDataManager> stepDataManagerProvider;

  private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

  private Provider<BasePresenter> providesBasePresenterProvider;

  /**
   * Fills the base presenter, service manager and Bluetooth manager into a BaseActivity; used by
   * inject(BaseActivity).
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<BluetoothDeviceManager> bluetoothBindManagerProvider;

  private Provider<MonitoringDetailModel> monitoringDetailModelProvider;

  private Provider<SimpleDateFormat> providesSimpleDateFormatProvider;

  /**
   * Provider for the PainLevelHistoryChartDataProvider object, fetched from the
   * ApplicationComponent on each get rather than cached.
   */
  private Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider;

  private Provider<PainLevelHistoryChartGenerator> providesPainLevelHistoryChartGeneratorProvider;

  private Provider<PainLevelHistoryDetailPresenter> providesPainLevelHistoryDetailPresenterProvider;

  private MembersInjector<PainLevelHistoryDetailActivity>
      painLevelHistoryDetailActivityMembersInjector;

  /**
   * Only reached through Builder.build, which has already checked the required parts; the assert
   * runs only when assertions are enabled.
   */
  private DaggerPainLevelHistoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider objects passed to it at that moment, so
   * a provider must be assigned before any later factory that depends on it, or that factory would
   * hold null and fail on first use. For example, stepDataManagerProvider needs the context,
   * physical activity model and calendar helper providers to be set first.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get call the module and every later get return that same
    // Activity.
    this.providesActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));

    this.providesContextProvider =
        DoubleCheck.provider(ActivityModule_ProvidesContextFactory.create(builder.activityModule));

    // Delegates to ApplicationComponent.persistentLayerManager on every get, with a null check.
    this.persistentLayerManagerProvider =
        new AppDatabaseManagerProvider(builder.applicationComponent);

    this.physicalActivityModelProvider =
        DoubleCheck.provider(
            PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));

    this.calendarHelperProvider = new AppCalendarHelperProvider(builder.applicationComponent);

    this.stepDataManagerProvider =
        DoubleCheck.provider(
            StepDataManager_Factory.create(
                providesContextProvider, physicalActivityModelProvider, calendarHelperProvider));

    this.providesLocalBroadcastManagerProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesLocalBroadcastManagerFactory.create(builder.activityModule));

    this.generatorStateManagerProvider =
        new AppGeneratorStateManagerProvider(builder.applicationComponent);

    // The base presenter needs the step data manager, database manager, broadcast manager and
    // generator state manager, so all of those are assigned above this point.
    this.providesBasePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesBasePresenterFactory.create(
                builder.activityModule,
                providesContextProvider,
                stepDataManagerProvider,
                persistentLayerManagerProvider,
                providesLocalBroadcastManagerProvider,
                generatorStateManagerProvider));

    this.serviceManagerProvider = new AppServiceManagerProvider(builder.applicationComponent);

    this.bluetoothBindManagerProvider =
        new AppBluetoothDeviceManagerProvider(builder.applicationComponent);

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider);

    this.monitoringDetailModelProvider =
        DoubleCheck.provider(MonitoringDetailModel_Factory.create(persistentLayerManagerProvider));

    // The date format is built from the PainLevelHistoryModule and the context, once per
    // component.
    this.providesSimpleDateFormatProvider =
        DoubleCheck.provider(
            PainLevelHistoryModule_ProvidesSimpleDateFormatFactory.create(
                builder.painLevelHistoryModule, providesContextProvider));

    this.painLevelHistoryChartDataProvider =
        new AppPainLevelHistoryChartDataProviderProvider(builder.applicationComponent);

    this.providesPainLevelHistoryChartGeneratorProvider =
        DoubleCheck.provider(
            PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory.create(
                builder.painLevelHistoryModule, providesContextProvider));

    // The detail presenter is cached, so repeated injections through the same component reuse one
    // presenter, together with the one chart generator and date format it was built with.
    this.providesPainLevelHistoryDetailPresenterProvider =
        DoubleCheck.provider(
            PainLevelHistoryModule_ProvidesPainLevelHistoryDetailPresenterFactory.create(
                builder.painLevelHistoryModule,
                providesContextProvider,
                calendarHelperProvider,
                monitoringDetailModelProvider,
                providesSimpleDateFormatProvider,
                painLevelHistoryChartDataProvider,
                providesPainLevelHistoryChartGeneratorProvider));

    // Reuses the three BaseActivity providers and adds the detail presenter, so an injected
    // PainLevelHistoryDetailActivity gets the same base presenter instance as an activity injected
    // via inject(BaseActivity) from this component.
    this.painLevelHistoryDetailActivityMembersInjector =
        PainLevelHistoryDetailActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider,
            providesPainLevelHistoryDetailPresenterProvider);
  }

  @Override
  public Activity activity() {
    // Returns the same Activity on every call because the provider is wrapped in DoubleCheck.
    return providesActivityProvider.get();
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(PainLevelHistoryDetailActivity painLevelHistoryDetailActivity) {
    painLevelHistoryDetailActivityMembersInjector.injectMembers(painLevelHistoryDetailActivity);
  }

  /**
   * Collects the modules and the parent component; each setter rejects null at once through
   * Preconditions, and a later call to the same setter replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private PainLevelHistoryModule painLevelHistoryModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * ActivityModule and ApplicationComponent are required, and a missing one causes an
     * IllegalStateException naming its class. PainLevelHistoryModule falls back to a new default
     * instance, so build still succeeds without it.
     */
    public PainLevelHistoryComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (painLevelHistoryModule == null) {
        // Stored back into the builder, so a second build call reuses this same default module.
        this.painLevelHistoryModule = new PainLevelHistoryModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPainLevelHistoryComponent(this);
    }

    public Builder painLevelHistoryModule(PainLevelHistoryModule painLevelHistoryModule) {
      this.painLevelHistoryModule = Preconditions.checkNotNull(painLevelHistoryModule);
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
   * Nested providers like this one keep no cache: each get calls the ApplicationComponent method
   * and throws a NullPointerException with the given message if it returns null.
   */
  private static class AppPainLevelHistoryChartDataProviderProvider
      implements Provider<PainLevelHistoryChartDataProvider> {
    private final ApplicationComponent applicationComponent;

    AppPainLevelHistoryChartDataProviderProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PainLevelHistoryChartDataProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.painLevelHistoryChartDataProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads bluetoothBindManager from the ApplicationComponent on every get and passes the result
   * through, apart from the null check.
   */
  private static class AppBluetoothDeviceManagerProvider
      implements Provider<BluetoothDeviceManager> {
    private final ApplicationComponent applicationComponent;

    AppBluetoothDeviceManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BluetoothDeviceManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.bluetoothBindManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used by both members injectors, so either activity receives whatever ServiceManager the
   * ApplicationComponent returns at inject time.
   */
  private static class AppServiceManagerProvider implements Provider<ServiceManager> {
    private final ApplicationComponent applicationComponent;

    AppServiceManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ServiceManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.serviceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the base presenter binding in initialize.
   */
  private static class AppGeneratorStateManagerProvider
      implements Provider<GeneratorStateManager> {
    private final ApplicationComponent applicationComponent;

    AppGeneratorStateManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GeneratorStateManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.generatorStateManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both StepDataManager and the detail presenter; it is uncached here, so each of them
   * triggers its own call to calendarHelper.
   */
  private static class AppCalendarHelperProvider implements Provider<CalendarHelper> {
    private final ApplicationComponent applicationComponent;

    AppCalendarHelperProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CalendarHelper get() {
      return Preconditions.checkNotNull(
          applicationComponent.calendarHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs persistentLayerManagerProvider; a null from persistentLayerManager surfaces as a
   * NullPointerException the first time a model or the base presenter is built.
   */
  private static class AppDatabaseManagerProvider implements Provider<DatabaseManager> {
    private final ApplicationComponent applicationComponent;

    AppDatabaseManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.persistentLayerManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
