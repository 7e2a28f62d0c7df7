/*
 * Builds and holds the object graph for the program initialization screens: the activity, its
 * channel selection and stepper fragments, and four kinds of stepper item managers. initialize
 * wires every provider once at construction, combining per-activity values from ActivityModule,
 * stepper bindings from ProgramInitializationModule, and shared services fetched from
 * ApplicationComponent through the nested provider classes. Providers wrapped in DoubleCheck keep
 * one instance for the life of this component, so the activity and its fragments share the same
 * BasePresenter, ProgramModel and stepper presenter. Callers get an instance only through
 * builder(), set the modules and parent component, then call build() before any inject or factory
 * method.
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
import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity;
import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity_MembersInjector;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment_MembersInjector;
import com.brivira.actitens.core.programs.fragments.ProgramInitializationStepperFragment;
import com.brivira.actitens.core.programs.fragments.ProgramInitializationStepperFragment_MembersInjector;
import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.core.programs.model.ProgramModel_Factory;
import com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter;
import com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter_Factory;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationActivityPresenter;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationActivityPresenter_Factory;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationStepperPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule_ProvidesStepperItemDurationInputManagerFactory;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule_ProvidesStepperItemElectrodePostCheckManagerFactory;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule_ProvidesStepperItemElectrodePreCheckManagerFactory;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule_ProvidesStepperItemGeneratorStatusManagerFactory;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule_ProvidesStepperManagerFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramDurationInputManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePostCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePreCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramGeneratorStatusManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProgramInitializationComponent implements ProgramInitializationComponent {
  /**
   * Cached for the component's lifetime, so activity() and the stepper presenter factory receive
   * the same Activity object.
   */
  private Provider<Activity> providesActivityProvider;

  private Provider<StepperItemProgramGeneratorStatusManager> providesStepperItemGeneratorStatusManagerProvider;

  private Provider<StepperItemProgramDurationInputManager> providesStepperItemDurationInputManagerProvider;

  private Provider<Context> providesContextProvider;

  /**
   * Named after the application component's bluetoothBindManager() accessor; it is not cached
   * here, so each get() asks the application component again.
   */
  private Provider<BluetoothDeviceManager> bluetoothBindManagerProvider;

  private Provider<GeneratorStateManager> generatorStateManagerProvider;

  private Provider<StepperItemProgramElectrodePostCheckManager> providesStepperItemElectrodePostCheckManagerProvider;

  /**
   * Fetches DatabaseManager through the persistentLayerManager() accessor; it feeds
   * PhysicalActivityModel, ProgramModel and the base presenter.
   */
  private Provider<DatabaseManager> persistentLayerManagerProvider;

  private Provider<PhysicalActivityModel> physicalActivityModelProvider;

  private Provider<CalendarHelper> calendarHelperProvider;

  private Provider<StepDataManager> stepDataManagerProvider;

  private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

  private Provider<BasePresenter> providesBasePresenterProvider;

  private Provider<StepperItemProgramElectrodePreCheckManager> providesStepperItemElectrodePreCheckManagerProvider;

  private Provider<ServiceManager> serviceManagerProvider;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private Provider<ProgramModel> programModelProvider;

  private Provider<ChannelSelectionPresenter> channelSelectionPresenterProvider;

  private MembersInjector<ChannelSelectionFragment> channelSelectionFragmentMembersInjector;

  private Provider<ProgramInitializationStepperPresenter> providesStepperManagerProvider;

  private MembersInjector<ProgramInitializationStepperFragment> programInitializationStepperFragmentMembersInjector;

  private Provider<ProgramInitializationActivityPresenter> programInitializationActivityPresenterProvider;

  private MembersInjector<ProgramInitializationActivity> programInitializationActivityMembersInjector;

  /**
   * Private so that instances come only from Builder.build(), which has already checked the
   * required parts; all wiring happens once here, and later calls only read the fields.
   */
  private DaggerProgramInitializationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each provider is assigned before any factory that takes it as an argument, for
   * example persistentLayerManagerProvider before physicalActivityModelProvider and
   * programModelProvider, and moving a line below its consumer would hand a null provider to that
   * factory. DoubleCheck.provider runs the wrapped factory at most once and returns that first
   * result afterwards; plain factories run on every get().
   */
  private void initialize(final Builder builder) {  
    this.providesActivityProvider = DoubleCheck.provider(ActivityModule_ProvidesActivityFactory.create(builder.activityModule));

    this.providesContextProvider = DoubleCheck.provider(ActivityModule_ProvidesContextFactory.create(builder.activityModule));

    // Not wrapped in DoubleCheck: DatabaseManager comes from the application component on every
    // request, and any caching is up to that component.
    this.persistentLayerManagerProvider = new DatabaseManagerProvider(builder.applicationComponent);

    this.physicalActivityModelProvider = DoubleCheck.provider(PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));

    this.calendarHelperProvider = new CalendarHelperProvider(builder.applicationComponent);

    // StepDataManager needs the context, the cached PhysicalActivityModel and CalendarHelper, so
    // all three are set up above it.
    this.stepDataManagerProvider = DoubleCheck.provider(StepDataManager_Factory.create(providesContextProvider, physicalActivityModelProvider, calendarHelperProvider));

    this.providesLocalBroadcastManagerProvider = DoubleCheck.provider(ActivityModule_ProvidesLocalBroadcastManagerFactory.create(builder.activityModule));

    this.generatorStateManagerProvider = new GeneratorStateManagerProvider(builder.applicationComponent);

    // One BasePresenter per component: the BaseActivity and ProgramInitializationActivity
    // injectors below both take this same cached provider.
    this.providesBasePresenterProvider = DoubleCheck.provider(ActivityModule_ProvidesBasePresenterFactory.create(builder.activityModule, providesContextProvider, stepDataManagerProvider, persistentLayerManagerProvider, providesLocalBroadcastManagerProvider, generatorStateManagerProvider));

    this.serviceManagerProvider = new ServiceManagerProvider(builder.applicationComponent);

    this.bluetoothBindManagerProvider = new BluetoothDeviceManagerProvider(builder.applicationComponent);

    // Sets BasePresenter, ServiceManager and BluetoothDeviceManager on a BaseActivity; the same
    // three providers come first in the ProgramInitializationActivity injector too.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider);

    this.programModelProvider = DoubleCheck.provider(ProgramModel_Factory.create(persistentLayerManagerProvider));

    // Not cached: each injection of a ChannelSelectionFragment gets a fresh
    // ChannelSelectionPresenter, but all of those presenters share the single cached ProgramModel.
    this.channelSelectionPresenterProvider = ChannelSelectionPresenter_Factory.create(programModelProvider);

    this.channelSelectionFragmentMembersInjector = ChannelSelectionFragment_MembersInjector.create(channelSelectionPresenterProvider);

    // The stepper presenter is cached, so every ProgramInitializationStepperFragment injected by
    // this component shares it; it is built from the cached Activity, the application's
    // GeneratorStateManager and the cached ProgramModel.
    this.providesStepperManagerProvider = DoubleCheck.provider(ProgramInitializationModule_ProvidesStepperManagerFactory.create(builder.programInitializationModule, providesActivityProvider, generatorStateManagerProvider, programModelProvider));

    this.programInitializationStepperFragmentMembersInjector = ProgramInitializationStepperFragment_MembersInjector.create(providesStepperManagerProvider);

    this.programInitializationActivityPresenterProvider = DoubleCheck.provider(ProgramInitializationActivityPresenter_Factory.create(providesContextProvider, generatorStateManagerProvider));

    this.programInitializationActivityMembersInjector = ProgramInitializationActivity_MembersInjector.create(providesBasePresenterProvider, serviceManagerProvider, bluetoothBindManagerProvider, programInitializationActivityPresenterProvider);

    // The four stepper item providers are left uncached so each makeNew call goes back to
    // ProgramInitializationModule; nothing else in initialize depends on them, so they can come
    // last.
    this.providesStepperItemGeneratorStatusManagerProvider = ProgramInitializationModule_ProvidesStepperItemGeneratorStatusManagerFactory.create(builder.programInitializationModule, generatorStateManagerProvider, providesContextProvider);

    this.providesStepperItemElectrodePostCheckManagerProvider = ProgramInitializationModule_ProvidesStepperItemElectrodePostCheckManagerFactory.create(builder.programInitializationModule, generatorStateManagerProvider, providesContextProvider);

    this.providesStepperItemDurationInputManagerProvider = ProgramInitializationModule_ProvidesStepperItemDurationInputManagerFactory.create(builder.programInitializationModule, generatorStateManagerProvider, providesContextProvider);

    this.providesStepperItemElectrodePreCheckManagerProvider = ProgramInitializationModule_ProvidesStepperItemElectrodePreCheckManagerFactory.create(builder.programInitializationModule, generatorStateManagerProvider, providesContextProvider);
  }

  @Override
  public Activity activity() {
    // Returns the same cached Activity on every call.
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
  public void inject(ChannelSelectionFragment channelSelectionFragment) {
    channelSelectionFragmentMembersInjector.injectMembers(channelSelectionFragment);
  }

  @Override
  public void inject(ProgramInitializationStepperFragment programInitializationStepperFragment) {
    programInitializationStepperFragmentMembersInjector.injectMembers(programInitializationStepperFragment);
  }

  /**
   * ProgramInitializationActivity receives the base presenter and the service and Bluetooth
   * managers, plus its own cached ProgramInitializationActivityPresenter, which in turn is built
   * from the context and GeneratorStateManager.
   */
  @Override
  public void inject(ProgramInitializationActivity programInitializationActivity) {
    programInitializationActivityMembersInjector.injectMembers(programInitializationActivity);
  }

  /**
   * Each call goes through an uncached factory, so the module's provides method runs again;
   * whether that yields a new object is up to ProgramInitializationModule.
   */
  @Override
  public StepperItemProgramGeneratorStatusManager makeNewStepperItemGeneratorStatusManager() {
    return providesStepperItemGeneratorStatusManagerProvider.get();
  }

  @Override
  public StepperItemProgramElectrodePostCheckManager makeNewStepperItemElectrodePostCheckManager() {
    return providesStepperItemElectrodePostCheckManagerProvider.get();
  }

  @Override
  public StepperItemProgramDurationInputManager makeNewStepperItemDurationInputManager() {
    return providesStepperItemDurationInputManagerProvider.get();
  }

  @Override
  public StepperItemProgramElectrodePreCheckManager makeNewStepperItemElectrodePreCheckManager() {
    return providesStepperItemElectrodePreCheckManagerProvider.get();
  }

  /**
   * Collects the parent component and modules; only build() creates the component, and each
   * build() call produces a separate component with its own cached instances.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private ProgramInitializationModule programInitializationModule;

    private ActivityModule activityModule;

    private Builder() {  
    }

    /**
     * ActivityModule and ApplicationComponent have no fallback, and build() throws
     * IllegalStateException if either is unset; ProgramInitializationModule is created with its
     * no-argument constructor if absent, and that instance stays on the Builder for later build()
     * calls.
     */
    public ProgramInitializationComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (programInitializationModule == null) {
        this.programInitializationModule = new ProgramInitializationModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProgramInitializationComponent(this);
    }

    /**
     * Setters reject null at once through Preconditions.checkNotNull, so a null argument fails
     * here rather than in build(); calling a setter twice keeps the last value.
     */
    public Builder programInitializationModule(ProgramInitializationModule programInitializationModule) {
      this.programInitializationModule = Preconditions.checkNotNull(programInitializationModule);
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

  private static class BluetoothDeviceManagerProvider implements Provider<BluetoothDeviceManager> {
    private final ApplicationComponent applicationComponent;

    BluetoothDeviceManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BluetoothDeviceManager get() {  
      return Preconditions.checkNotNull(applicationComponent.bluetoothBindManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ServiceManagerProvider implements Provider<ServiceManager> {
    private final ApplicationComponent applicationComponent;

    ServiceManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ServiceManager get() {  
      return Preconditions.checkNotNull(applicationComponent.serviceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GeneratorStateManagerProvider implements Provider<GeneratorStateManager> {
    private final ApplicationComponent applicationComponent;

    GeneratorStateManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GeneratorStateManager get() {  
      return Preconditions.checkNotNull(applicationComponent.generatorStateManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CalendarHelperProvider implements Provider<CalendarHelper> {
    private final ApplicationComponent applicationComponent;

    CalendarHelperProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CalendarHelper get() {  
      return Preconditions.checkNotNull(applicationComponent.calendarHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs persistentLayerManagerProvider; the accessor name differs from the returned type
   * DatabaseManager.
   */
  private static class DatabaseManagerProvider implements Provider<DatabaseManager> {
    private final ApplicationComponent applicationComponent;

    DatabaseManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseManager get() {  
      return Preconditions.checkNotNull(applicationComponent.persistentLayerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
