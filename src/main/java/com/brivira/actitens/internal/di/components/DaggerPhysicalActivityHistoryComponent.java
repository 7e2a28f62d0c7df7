/*
 * Builds the object graph for the physical activity history detail screen. The builder collects an
 * activity module, an optional history module and an application component, and initialize chains
 * them into providers. Bindings made by module or class factories are wrapped in DoubleCheck, so
 * each object is created once per component instance and then reused. Objects owned by the
 * application component are fetched again on every get through small adapter classes. The two
 * inject methods hand these providers to members injectors that fill an activity's fields, and
 * build must succeed before any accessor or injection can be used.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.activities.PhysicalActivityHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.PhysicalActivityHistoryDetailActivity_MembersInjector;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.managers.StepDataManager_Factory;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel_Factory;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel_Factory;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.PhysicalActivityHistoryDetailPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.PhysicalActivityHistoryModule;
import com.brivira.actitens.internal.di.modules.PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryChartGeneratorFactory;
import com.brivira.actitens.internal.di.modules.PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryDetailPresenterFactory;
import com.brivira.actitens.internal.di.modules.PhysicalActivityHistoryModule_ProvidesSimpleDateFormatFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

/**
 * One instance serves one activity module, so every DoubleCheck-wrapped object below is shared
 * only among callers of this same component instance.
 */
public final class DaggerPhysicalActivityHistoryComponent implements PhysicalActivityHistoryComponent {
    /**
     * Used only by inject(BaseActivity); it fills the base presenter, service manager and
     * Bluetooth manager fields.
     */
    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    private Provider<Activity> providesActivityProvider;

    private Provider<Context> providesContextProvider;

    /**
     * Not memoized here: every get asks the application component again, so its lifetime is
     * whatever that component gives it. The activity model, base presenter and monitoring detail
     * model all draw from it.
     */
    private Provider<DatabaseManager> persistentLayerManagerProvider;

    private Provider<PhysicalActivityModel> physicalActivityModelProvider;

    /**
     * Shared by the step data manager and the history detail presenter; like the database provider
     * it forwards each get to the application component.
     */
    private Provider<CalendarHelper> calendarHelperProvider;

    private Provider<StepDataManager> stepDataManagerProvider;

    private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

    private Provider<GeneratorStateManager> generatorStateManagerProvider;

    private Provider<BasePresenter> providesBasePresenterProvider;

    private Provider<ServiceManager> serviceManagerProvider;

    private Provider<BluetoothDeviceManager> bluetoothBindManagerProvider;

    private MembersInjector<PhysicalActivityHistoryDetailActivity>
            physicalActivityHistoryDetailActivityMembersInjector;

    private Provider<MonitoringDetailModel> monitoringDetailModelProvider;

    private Provider<SimpleDateFormat> providesSimpleDateFormatProvider;

    /**
     * Despite its name this is a Provider of chart data objects, filled by an adapter that queries
     * the application component.
     */
    private Provider<PhysicalActivityHistoryChartDataProvider> stepCountHistoryChartDataProvider;

    private Provider<PhysicalActivityHistoryChartGenerator>
            providesPhysicalActivityHistoryChartGeneratorProvider;

    private Provider<PhysicalActivityHistoryDetailPresenter>
            providesPhysicalActivityHistoryDetailPresenterProvider;

    /**
     * Private, so it is reached only through Builder.build, which has already rejected a missing
     * activity module or application component; the assert only runs when JVM assertions are
     * enabled.
     */
    private DaggerPhysicalActivityHistoryComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters: each factory's create receives the current value of the provider
     * fields passed to it, so a provider must be set before any later factory that takes it. For
     * example, moving the step data manager above the context, activity model or calendar helper
     * assignments would hand its factory null.
     */
    private void initialize(final Builder builder) {
        this.providesActivityProvider =
                DoubleCheck.provider(
                        ActivityModule_ProvidesActivityFactory.create(builder.activityModule));
        this.providesContextProvider =
                DoubleCheck.provider(
                        ActivityModule_ProvidesContextFactory.create(builder.activityModule));
        // Not wrapped in DoubleCheck, so each get goes through the application component rather
        // than a cached instance.
        this.persistentLayerManagerProvider =
                new DatabaseManagerProvider(builder.applicationComponent);
        // DoubleCheck caches the first model built from the database manager, so later gets return
        // that same object.
        this.physicalActivityModelProvider =
                DoubleCheck.provider(
                        PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));
        this.calendarHelperProvider =
                new CalendarHelperProvider(builder.applicationComponent);
        // Depends on the three providers set above it; being memoized, the base presenter sees a
        // single step data manager for this component.
        this.stepDataManagerProvider =
                DoubleCheck.provider(
                        StepDataManager_Factory.create(
                                providesContextProvider,
                                physicalActivityModelProvider,
                                calendarHelperProvider));
        this.providesLocalBroadcastManagerProvider =
                DoubleCheck.provider(
                        ActivityModule_ProvidesLocalBroadcastManagerFactory.create(
                                builder.activityModule));
        // Plain adapter, so each get goes through the application component.
        this.generatorStateManagerProvider =
                new GeneratorStateManagerProvider(builder.applicationComponent);
        // Needs the module plus five earlier providers. Because it is memoized and the same
        // provider is passed to both members injectors, either inject path receives the same base
        // presenter within one component.
        this.providesBasePresenterProvider =
                DoubleCheck.provider(
                        ActivityModule_ProvidesBasePresenterFactory.create(
                                builder.activityModule,
                                providesContextProvider,
                                stepDataManagerProvider,
                                persistentLayerManagerProvider,
                                providesLocalBroadcastManagerProvider,
                                generatorStateManagerProvider));
        // Both this and the Bluetooth provider are plain adapters and are passed, unchanged, to
        // both members injectors.
        this.serviceManagerProvider = new ServiceManagerProvider(builder.applicationComponent);
        this.bluetoothBindManagerProvider =
                new BluetoothDeviceManagerProvider(builder.applicationComponent);
        this.baseActivityMembersInjector =
                BaseActivity_MembersInjector.create(
                        providesBasePresenterProvider,
                        serviceManagerProvider,
                        bluetoothBindManagerProvider);
        // Memoized once per component and consumed only by the history detail presenter below.
        this.monitoringDetailModelProvider =
                DoubleCheck.provider(
                        MonitoringDetailModel_Factory.create(persistentLayerManagerProvider));
        // The date format is made by the history module from the context and cached, so the
        // presenter gets one shared instance.
        this.providesSimpleDateFormatProvider =
                DoubleCheck.provider(
                        PhysicalActivityHistoryModule_ProvidesSimpleDateFormatFactory.create(
                                builder.physicalActivityHistoryModule, providesContextProvider));
        // Chart data comes from the application component, not from the history module, and is
        // fetched on each get.
        this.stepCountHistoryChartDataProvider =
                new StepCountHistoryChartDataSupplier(builder.applicationComponent);
        // Built once from the history module and context; the presenter below is its only consumer
        // here.
        this.providesPhysicalActivityHistoryChartGeneratorProvider =
                DoubleCheck.provider(
                        PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryChartGeneratorFactory
                                .create(
                                        builder.physicalActivityHistoryModule, providesContextProvider));
        // Combines the history module with six earlier providers, so every one of them must
        // already be assigned when this line runs.
        this.providesPhysicalActivityHistoryDetailPresenterProvider =
                DoubleCheck.provider(
                        PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryDetailPresenterFactory
                                .create(
                                        builder.physicalActivityHistoryModule,
                                        providesContextProvider,
                                        calendarHelperProvider,
                                        monitoringDetailModelProvider,
                                        providesSimpleDateFormatProvider,
                                        stepCountHistoryChartDataProvider,
                                        providesPhysicalActivityHistoryChartGeneratorProvider));
        // Receives the three base providers plus the history presenter, so it fills both the
        // inherited base fields and the screen's own presenter field.
        this.physicalActivityHistoryDetailActivityMembersInjector =
                PhysicalActivityHistoryDetailActivity_MembersInjector.create(
                        providesBasePresenterProvider,
                        serviceManagerProvider,
                        bluetoothBindManagerProvider,
                        providesPhysicalActivityHistoryDetailPresenterProvider);
    }

    /**
     * DoubleCheck makes repeated calls return the same Activity object.
     */
    @Override
    public Activity activity() {
        return providesActivityProvider.get();
    }

    /**
     * Same cached Context that every factory above received.
     */
    @Override
    public Context context() {
        return providesContextProvider.get();
    }

    /**
     * Delegates to the members injector, which pulls from the base presenter, service manager and
     * Bluetooth providers at call time.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    /**
     * Fills the same base fields as inject(BaseActivity) plus the history detail presenter.
     */
    @Override
    public void inject(PhysicalActivityHistoryDetailActivity physicalActivityHistoryDetailActivity) {
        physicalActivityHistoryDetailActivityMembersInjector
                .injectMembers(physicalActivityHistoryDetailActivity);
    }

    /**
     * Collects inputs for one component; setters return this for chaining and each rejects null at
     * once.
     */
    public static final class Builder {
        private PhysicalActivityHistoryModule physicalActivityHistoryModule;
        private ActivityModule activityModule;
        private ApplicationComponent applicationComponent;
        private Builder() {
        }

        /**
         * The activity module and application component are required and a missing one throws
         * IllegalStateException naming its class; the history module falls back to a no-argument
         * instance. For example, builder().activityModule(m).build() sets the default history
         * module and then fails on the application component check.
         */
        public PhysicalActivityHistoryComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (physicalActivityHistoryModule == null) {
                this.physicalActivityHistoryModule = new PhysicalActivityHistoryModule();
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPhysicalActivityHistoryComponent(this);
        }

        /**
         * Optional; a null argument fails here through checkNotNull, and a second call replaces
         * the first value.
         */
        public Builder physicalActivityHistoryModule(
                PhysicalActivityHistoryModule physicalActivityHistoryModule) {
            this.physicalActivityHistoryModule =
                    Preconditions.checkNotNull(physicalActivityHistoryModule);
            return this;
        }

        /**
         * Required by build; a null argument fails immediately rather than at build time.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Required by build; every adapter class below reads from it.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Forwards to persistentLayerManager on each get; a null result raises NullPointerException
     * with the given message instead of passing null into a factory.
     */
    private static class DatabaseManagerProvider implements
            Provider<DatabaseManager> {
        private final ApplicationComponent applicationComponent;

        DatabaseManagerProvider(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public DatabaseManager get() {
            return Preconditions.checkNotNull(
                    applicationComponent.persistentLayerManager(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern as the database adapter, forwarding to calendarHelper on each get.
     */
    private static class CalendarHelperProvider implements
            Provider<CalendarHelper> {
        private final ApplicationComponent applicationComponent;

        CalendarHelperProvider(ApplicationComponent applicationComponent) {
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
     * Same pattern, forwarding to generatorStateManager; only the base presenter factory consumes
     * it.
     */
    private static class GeneratorStateManagerProvider implements
            Provider<GeneratorStateManager> {
        private final ApplicationComponent applicationComponent;

        GeneratorStateManagerProvider(ApplicationComponent applicationComponent) {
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
     * Same pattern, forwarding to serviceManager; both members injectors consume it.
     */
    private static class ServiceManagerProvider implements
            Provider<ServiceManager> {
        private final ApplicationComponent applicationComponent;

        ServiceManagerProvider(ApplicationComponent applicationComponent) {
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
     * Forwards to bluetoothBindManager on the application component, under the
     * BluetoothDeviceManager type the injectors expect.
     */
    private static class BluetoothDeviceManagerProvider implements
            Provider<BluetoothDeviceManager> {
        private final ApplicationComponent applicationComponent;

        BluetoothDeviceManagerProvider(ApplicationComponent applicationComponent) {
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
     * Forwards to stepCountHistoryChartDataProvider on each get; the history detail presenter is
     * its only consumer.
     */
    private static class StepCountHistoryChartDataSupplier implements
            Provider<PhysicalActivityHistoryChartDataProvider> {
        private final ApplicationComponent applicationComponent;

        StepCountHistoryChartDataSupplier(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public PhysicalActivityHistoryChartDataProvider get() {
            return Preconditions.checkNotNull(
                    applicationComponent.stepCountHistoryChartDataProvider(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
