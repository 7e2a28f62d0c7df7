/*
 * Dagger implementation of ActivityComponent that builds one activity's object graph. Builder
 * takes an ActivityModule and an ApplicationComponent, and build() refuses to run unless both are
 * set. initialize() then wires providers in dependency order. Objects made from ActivityModule and
 * from local factories are cached per component instance. Objects owned by the application graph
 * are fetched through small adapter providers that call ApplicationComponent on each request.
 * inject(BaseActivity) pushes the presenter, ServiceManager and BluetoothDeviceManager into the
 * activity.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.managers.StepDataManager_Factory;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel_Factory;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Providers created through DoubleCheck.provider cache the first value they produce, so each
   * yields one instance for the life of this component. The providers backed by
   * ApplicationComponent (persistentLayerManager, calendarHelper, generatorStateManager,
   * serviceManager, bluetoothBindManager) are not wrapped, so whether those objects are shared
   * depends on the application component.
   */
  private Provider<Activity> providesActivityProvider;
  private Provider<Context> providesContextProvider;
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
   * Holds the three providers BaseActivity needs and sets its fields from them when inject is
   * called.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Private, so the only way to create an instance is Builder.build(), which has already checked
   * that both inputs are non-null. The assert only runs when the JVM has assertions enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each factory captures the Provider objects passed to create(). A provider field must
    // therefore be assigned before any later line passes it on; if a field were still unassigned
    // it would be passed as null.
    this.providesActivityProvider =
        DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));
    this.providesContextProvider =
        DoubleCheck.provider(ActivityModule_ProvidesContextFactory.create(builder.activityModule));
    // Adapter over ApplicationComponent.persistentLayerManager(). PhysicalActivityModel and
    // BasePresenter both read the DatabaseManager through it.
    this.persistentLayerManagerProvider =
        new com_brivira_actitens_internal_di_components_ApplicationComponent_persistentLayerManager(
            builder.applicationComponent);
    // PhysicalActivityModel depends only on the DatabaseManager. It is cached, so StepDataManager
    // receives the same model each time.
    this.physicalActivityModelProvider =
        DoubleCheck.provider(PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));
    this.calendarHelperProvider =
        new com_brivira_actitens_internal_di_components_ApplicationComponent_calendarHelper(
            builder.applicationComponent);
    // StepDataManager is built from the activity context, the cached PhysicalActivityModel and the
    // application's CalendarHelper. All three providers must already be assigned above.
    this.stepDataManagerProvider =
        DoubleCheck.provider(
            StepDataManager_Factory.create(
                providesContextProvider, physicalActivityModelProvider, calendarHelperProvider));
    this.providesLocalBroadcastManagerProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesLocalBroadcastManagerFactory.create(builder.activityModule));
    this.generatorStateManagerProvider =
        new com_brivira_actitens_internal_di_components_ApplicationComponent_generatorStateManager(
            builder.applicationComponent);
    // BasePresenter is assembled last among the cached objects because it needs context,
    // StepDataManager, DatabaseManager, LocalBroadcastManager and GeneratorStateManager. Calling
    // inject on the same component twice hands out the same presenter instance.
    this.providesBasePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesBasePresenterFactory.create(
                builder.activityModule,
                providesContextProvider,
                stepDataManagerProvider,
                persistentLayerManagerProvider,
                providesLocalBroadcastManagerProvider,
                generatorStateManagerProvider));
    this.serviceManagerProvider =
        new com_brivira_actitens_internal_di_components_ApplicationComponent_serviceManager(
            builder.applicationComponent);
    this.bluetoothBindManagerProvider =
        new com_brivira_actitens_internal_di_components_ApplicationComponent_bluetoothBindManager(
            builder.applicationComponent);
    // The argument order must match the parameter order of BaseActivity_MembersInjector.create:
    // presenter, then ServiceManager, then BluetoothDeviceManager.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider);
  }

  /**
   * Comes from the cached provider, so repeated calls on one component return the same Activity
   * object.
   */
  @Override
  public Activity activity() {
    return providesActivityProvider.get();
  }

  /**
   * Supplies ActivityModule's context, not the context from ApplicationComponent.
   */
  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  /**
   * Sets the injected fields of the given activity. Each call re-reads the ServiceManager and
   * BluetoothDeviceManager from ApplicationComponent.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  /**
   * Collects the two required inputs. The setters can be called in any order, and a later call
   * replaces an earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input; ActivityModule is checked
     * before ApplicationComponent.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException, so build() only needs to check for
     * inputs that were never set.
     */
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
   * Provider adapter that asks ApplicationComponent for the BluetoothDeviceManager on every get()
   * and keeps no copy of its own.
   */
  private static class com_brivira_actitens_internal_di_components_ApplicationComponent_bluetoothBindManager
      implements Provider<BluetoothDeviceManager> {
    private final ApplicationComponent applicationComponent;

    com_brivira_actitens_internal_di_components_ApplicationComponent_bluetoothBindManager(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Throws NullPointerException with the given message if the application component returns
     * null.
     */
    @Override
    public BluetoothDeviceManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.bluetoothBindManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider adapter that asks ApplicationComponent for the ServiceManager on every get() and does
   * no caching.
   */
  private static class com_brivira_actitens_internal_di_components_ApplicationComponent_serviceManager
      implements Provider<ServiceManager> {
    private final ApplicationComponent applicationComponent;

    com_brivira_actitens_internal_di_components_ApplicationComponent_serviceManager(
        ApplicationComponent applicationComponent) {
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
   * Provider adapter that asks ApplicationComponent for the GeneratorStateManager each time
   * BasePresenter's factory requests it.
   */
  private static class com_brivira_actitens_internal_di_components_ApplicationComponent_generatorStateManager
      implements Provider<GeneratorStateManager> {
    private final ApplicationComponent applicationComponent;

    com_brivira_actitens_internal_di_components_ApplicationComponent_generatorStateManager(
        ApplicationComponent applicationComponent) {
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
   * Provider adapter that asks ApplicationComponent for the CalendarHelper each time
   * StepDataManager's factory requests it.
   */
  private static class com_brivira_actitens_internal_di_components_ApplicationComponent_calendarHelper
      implements Provider<CalendarHelper> {
    private final ApplicationComponent applicationComponent;

    com_brivira_actitens_internal_di_components_ApplicationComponent_calendarHelper(
        ApplicationComponent applicationComponent) {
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
   * Provider adapter that asks ApplicationComponent for the DatabaseManager on every get(). It
   * fails with NullPointerException if the result is null.
   */
  private static class com_brivira_actitens_internal_di_components_ApplicationComponent_persistentLayerManager
      implements Provider<DatabaseManager> {
    private final ApplicationComponent applicationComponent;

    com_brivira_actitens_internal_di_components_ApplicationComponent_persistentLayerManager(
        ApplicationComponent applicationComponent) {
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
