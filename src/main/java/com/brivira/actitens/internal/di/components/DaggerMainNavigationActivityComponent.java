/*
 * Builds the object graph for the main navigation screen and uses it to fill the injected fields
 * of the base activity, four fragments and one preference. The Builder collects an ActivityModule
 * and an ApplicationComponent, which are required, and two chart modules, which get defaults.
 * build() creates the component, and its constructor runs initialize once to wire every provider.
 * Dependencies owned by the application component are fetched on each get() through small
 * null-checking providers. Most bindings built here are wrapped in DoubleCheck, so each is created
 * once per component instance and shared by every presenter and fragment that asks for it.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.generator.fragments.GeneratorStateFragment;
import com.brivira.actitens.core.generator.fragments.GeneratorStateFragment_MembersInjector;
import com.brivira.actitens.core.generator.presenters.GeneratorStatePresenter;
import com.brivira.actitens.core.generator.presenters.GeneratorStatePresenter_Factory;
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
import com.brivira.actitens.core.programs.fragments.ProgramListViewFragment;
import com.brivira.actitens.core.programs.fragments.ProgramListViewFragment_MembersInjector;
import com.brivira.actitens.core.programs.model.ProgramListModel;
import com.brivira.actitens.core.programs.model.ProgramListModel_Factory;
import com.brivira.actitens.core.programs.presenters.ProgramListPresenter;
import com.brivira.actitens.core.programs.presenters.ProgramListPresenter_Factory;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.core.settings.fragments.SettingsFragment_MembersInjector;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.core.settings.models.PainAreaModel_Factory;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference_MembersInjector;
import com.brivira.actitens.core.settings.presenters.SettingsPresenter;
import com.brivira.actitens.core.settings.presenters.SettingsPresenter_Factory;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory;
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

public final class DaggerMainNavigationActivityComponent implements MainNavigationActivityComponent {

  /**
   * Every field below is assigned only inside initialize, which runs once from the constructor, so
   * a component instance keeps one fixed graph for its whole life.
   */
  private Provider<CalendarHelper> calendarHelperProvider;
  private Provider<GeneratorStateManager> generatorStateManagerProvider;
  private Provider<ServiceManager> serviceManagerProvider;
  private Provider<BluetoothDeviceManager> bluetoothBindManagerProvider;
  private Provider<DatabaseManager> persistentLayerManagerProvider;
  private Provider<Activity> providesActivityProvider;
  private Provider<Context> providesContextProvider;
  private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;
  private Provider<PhysicalActivityModel> physicalActivityModelProvider;
  private Provider<BasePresenter> providesBasePresenterProvider;
  private Provider<ProgramListModel> programListModelProvider;
  private Provider<PainAreaModel> painAreaModelProvider;
  private Provider<ProgramListPresenter> programListPresenterProvider;
  /**
   * Injectors hold no target objects. They only capture providers, and they set fields on whatever
   * instance is later passed to the matching inject method.
   */
  private MembersInjector<ProgramListViewFragment> programListViewFragmentMembersInjector;
  private Provider<StepDataManager> stepDataManagerProvider;
  private Provider<UsageHistoryBubbleChartDataProvider> usageHistoryChartDataProvider;
  private Provider<UsageHistoryChartGenerator> providesUsageHistoryChartGeneratorProvider;
  private Provider<PainLevelHistoryChartDataProvider> painLevelHistoryChartDataProvider;
  private Provider<PainLevelHistoryChartGenerator> providesPainLevelHistoryChartGeneratorProvider;
  private Provider<MonitoringPresenter> monitoringPresenterProvider;
  private MembersInjector<MonitoringFragment> monitoringFragmentMembersInjector;
  private Provider<SettingsPresenter> settingsPresenterProvider;
  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
  private Provider<GeneratorStatePresenter> generatorStatePresenterProvider;
  private MembersInjector<GeneratorStateFragment> generatorStateFragmentMembersInjector;
  private MembersInjector<MaxIntensityPreference> maxIntensityPreferenceMembersInjector;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Reached only through Builder.build, which has already rejected a missing ActivityModule or
   * ApplicationComponent; the assert only runs when assertions are enabled.
   */
  private DaggerMainNavigationActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the current value of the provider fields passed
   * to it, so a dependency must be assigned before it is used. For example,
   * stepDataManagerProvider takes providesContextProvider, physicalActivityModelProvider and
   * calendarHelperProvider, and all three are set above it; moving it higher would hand a null
   * provider to its factory.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck memoizes the wrapped factory: the first get() calls the module method under a
    // lock and stores the result, and later calls return that same object.
    this.providesActivityProvider = DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));
    this.providesContextProvider = DoubleCheck.provider(ActivityModule_ProvidesContextFactory.create(builder.activityModule));
    // Bridges a dependency of the application component: the component is read into a field when
    // this provider is created, and every get() asks it again without caching. A null answer makes
    // checkNotNull throw NullPointerException with the given message.
    this.persistentLayerManagerProvider = new Provider<DatabaseManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public DatabaseManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.persistentLayerManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // One PhysicalActivityModel per component, built from the database manager bridged just above.
    this.physicalActivityModelProvider = DoubleCheck.provider(PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));
    this.calendarHelperProvider = new Provider<CalendarHelper>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public CalendarHelper get() {
        return Preconditions.checkNotNull(
            applicationComponent.calendarHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Scoped, so the StepDataManager given to the BasePresenter and the one injected into
    // MonitoringFragment are the same object.
    this.stepDataManagerProvider = DoubleCheck.provider(StepDataManager_Factory.create(providesContextProvider, physicalActivityModelProvider, calendarHelperProvider));
    this.providesLocalBroadcastManagerProvider = DoubleCheck.provider(ActivityModule_ProvidesLocalBroadcastManagerFactory.create(builder.activityModule));
    this.generatorStateManagerProvider = new Provider<GeneratorStateManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public GeneratorStateManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.generatorStateManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // The module instance and five providers are passed in; the factory resolves each provider
    // before it calls the module's presenter method, and the result is then cached by DoubleCheck.
    this.providesBasePresenterProvider = DoubleCheck.provider(ActivityModule_ProvidesBasePresenterFactory.create(builder.activityModule, providesContextProvider, stepDataManagerProvider, persistentLayerManagerProvider, providesLocalBroadcastManagerProvider, generatorStateManagerProvider));
    this.serviceManagerProvider = new Provider<ServiceManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public ServiceManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.serviceManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.bluetoothBindManagerProvider = new Provider<BluetoothDeviceManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public BluetoothDeviceManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.bluetoothBindManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // BaseActivity receives the shared BasePresenter plus the service and Bluetooth managers, and
    // both managers are re-fetched from the application component on each injection.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider);
    this.programListModelProvider = DoubleCheck.provider(ProgramListModel_Factory.create(persistentLayerManagerProvider));
    this.painAreaModelProvider = DoubleCheck.provider(PainAreaModel_Factory.create(persistentLayerManagerProvider));
    // painAreaModelProvider is also passed to the settings presenter below, so the program list
    // and settings screens share one PainAreaModel within this component.
    this.programListPresenterProvider = DoubleCheck.provider(ProgramListPresenter_Factory.create(programListModelProvider, generatorStateManagerProvider, bluetoothBindManagerProvider, painAreaModelProvider));
    this.programListViewFragmentMembersInjector = ProgramListViewFragment_MembersInjector.create(programListPresenterProvider);
    this.usageHistoryChartDataProvider = new Provider<UsageHistoryBubbleChartDataProvider>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public UsageHistoryBubbleChartDataProvider get() {
        return Preconditions.checkNotNull(
            applicationComponent.usageHistoryChartDataProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    // Uses whichever UsageHistoryModule the builder holds, either one set by the caller or the
    // default made in build().
    this.providesUsageHistoryChartGeneratorProvider = DoubleCheck.provider(UsageHistoryModule_ProvidesUsageHistoryChartGeneratorFactory.create(builder.usageHistoryModule, providesContextProvider));
    this.painLevelHistoryChartDataProvider = new Provider<PainLevelHistoryChartDataProvider>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override
      public PainLevelHistoryChartDataProvider get() {
        return Preconditions.checkNotNull(
            applicationComponent.painLevelHistoryChartDataProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };
    this.providesPainLevelHistoryChartGeneratorProvider = DoubleCheck.provider(PainLevelHistoryModule_ProvidesPainLevelHistoryChartGeneratorFactory.create(builder.painLevelHistoryModule, providesContextProvider));
    // Both chart data providers come from the application component, but because the presenter
    // itself is memoized they are fetched only when the presenter is first created.
    this.monitoringPresenterProvider = DoubleCheck.provider(MonitoringPresenter_Factory.create(providesContextProvider, usageHistoryChartDataProvider, providesUsageHistoryChartGeneratorProvider, painLevelHistoryChartDataProvider, providesPainLevelHistoryChartGeneratorProvider));
    this.monitoringFragmentMembersInjector = MonitoringFragment_MembersInjector.create(monitoringPresenterProvider, stepDataManagerProvider);
    this.settingsPresenterProvider = DoubleCheck.provider(SettingsPresenter_Factory.create(providesContextProvider, generatorStateManagerProvider, painAreaModelProvider));
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(bluetoothBindManagerProvider, settingsPresenterProvider);
    this.generatorStatePresenterProvider = DoubleCheck.provider(GeneratorStatePresenter_Factory.create(generatorStateManagerProvider, providesContextProvider));
    this.generatorStateFragmentMembersInjector = GeneratorStateFragment_MembersInjector.create(generatorStatePresenterProvider);
    // The preference needs only the database manager, which comes straight from the application
    // component with no local caching.
    this.maxIntensityPreferenceMembersInjector = MaxIntensityPreference_MembersInjector.create(persistentLayerManagerProvider);
  }

  /**
   * Returns the same Activity object on every call, because the provider is memoized.
   */
  @Override
  public Activity activity() {  
    return providesActivityProvider.get();
  }

  @Override
  public Context context() {  
    return providesContextProvider.get();
  }

  @Override
  public void inject(BaseActivity activity) {  
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ProgramListViewFragment fragment) {  
    programListViewFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MonitoringFragment fragment) {  
    monitoringFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {  
    settingsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GeneratorStateFragment fragment) {  
    generatorStateFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MaxIntensityPreference preference) {  
    maxIntensityPreferenceMembersInjector.injectMembers(preference);
  }

  /**
   * Collects the parts of the graph. activityModule and applicationComponent must be set before
   * build(), while the two chart modules may be left unset.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private UsageHistoryModule usageHistoryModule;
    private PainLevelHistoryModule painLevelHistoryModule;
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * The checks run in field order, so with nothing set the exception names ActivityModule first.
     * For example, builder().activityModule(m).build() throws IllegalStateException naming
     * ApplicationComponent, while adding applicationComponent(a) returns a working component.
     */
    public MainNavigationActivityComponent build() {  
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Missing chart modules are filled with no-argument instances and stored back on the
      // builder, so a second build() reuses the same module objects.
      if (usageHistoryModule == null) {
        this.usageHistoryModule = new UsageHistoryModule();
      }
      if (painLevelHistoryModule == null) {
        this.painLevelHistoryModule = new PainLevelHistoryModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Each call creates a new component with its own memoized instances, so two builds from one
      // builder share no presenters or models and only share the application component.
      return new DaggerMainNavigationActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // A null argument fails here with NullPointerException instead of surfacing later in
      // build(). Calling a setter twice keeps the last value.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  
    /**
     * Optional: if it is never called, build() substitutes a default module.
     */
    public Builder usageHistoryModule(UsageHistoryModule usageHistoryModule) {  
      this.usageHistoryModule = Preconditions.checkNotNull(usageHistoryModule);
      return this;
    }
  
    public Builder painLevelHistoryModule(PainLevelHistoryModule painLevelHistoryModule) {  
      this.painLevelHistoryModule = Preconditions.checkNotNull(painLevelHistoryModule);
      return this;
    }
  
    /**
     * Required, because six bindings in initialize are bridged through this component.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
