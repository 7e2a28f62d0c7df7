/*
 * Builds the object graph for one activity scope and fills the fields of activities, fragments and
 * a preference when their inject method is called. The Builder collects an ActivityModule and an
 * ApplicationComponent. The constructor then runs initialize once. That method chains providers,
 * so each model, manager and presenter is built from providers already stored in fields. All but
 * one of the providers built from local factories are wrapped in DoubleCheck, so one component
 * instance hands out one shared object per type. Objects owned by the ApplicationComponent are
 * fetched from it on every call. Each inject method passes its target to a members injector built
 * from those providers.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.bluetooth.fragments.BluetoothPairingFragment;
import com.brivira.actitens.core.bluetooth.fragments.BluetoothPairingFragment_MembersInjector;
import com.brivira.actitens.core.bluetooth.presenters.BluetoothPairingPresenter;
import com.brivira.actitens.core.bluetooth.presenters.BluetoothPairingPresenter_Factory;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.activities.MainNavigationActivity;
import com.brivira.actitens.core.main.activities.MainNavigationActivity_MembersInjector;
import com.brivira.actitens.core.main.model.PainLevelModel;
import com.brivira.actitens.core.main.model.PainLevelModel_Factory;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.fragment.MonitoringDetailListViewFragment;
import com.brivira.actitens.core.monitoring.fragment.MonitoringDetailListViewFragment_MembersInjector;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.managers.StepDataManager_Factory;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel_Factory;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel_Factory;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity_MembersInjector;
import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity;
import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity_MembersInjector;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment_MembersInjector;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment_MembersInjector;
import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.core.programs.model.ProgramModel_Factory;
import com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter;
import com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter_Factory;
import com.brivira.actitens.core.programs.presenters.PainLevelRecordPresenter;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationActivityPresenter;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationActivityPresenter_Factory;
import com.brivira.actitens.core.programs.presenters.ProgramRunPresenter;
import com.brivira.actitens.core.programs.presenters.ProgramRunPresenter_Factory;
import com.brivira.actitens.core.settings.fragments.PainAreaPickerFragment;
import com.brivira.actitens.core.settings.fragments.PainAreaPickerFragment_MembersInjector;
import com.brivira.actitens.core.settings.fragments.PainAreaTypeFragment;
import com.brivira.actitens.core.settings.fragments.PainAreaTypeFragment_MembersInjector;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.core.settings.fragments.SettingsFragment_MembersInjector;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.core.settings.models.PainAreaModel_Factory;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference_MembersInjector;
import com.brivira.actitens.core.settings.presenters.PainAreaPresenter;
import com.brivira.actitens.core.settings.presenters.PainAreaPresenter_Factory;
import com.brivira.actitens.core.settings.presenters.PainAreaTypePresenter;
import com.brivira.actitens.core.settings.presenters.PainAreaTypePresenter_Factory;
import com.brivira.actitens.core.settings.presenters.SettingsPresenter;
import com.brivira.actitens.core.settings.presenters.SettingsPresenter_Factory;
import com.brivira.actitens.core.tour.activities.BaseTourActivity;
import com.brivira.actitens.core.tour.activities.BaseTourActivity_MembersInjector;
import com.brivira.actitens.core.tour.fragment.TourBluetoothFragment;
import com.brivira.actitens.core.tour.fragment.TourBluetoothFragment_MembersInjector;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesActivityFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesBasePresenterFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesContextFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesLocalBroadcastManagerFactory;
import com.brivira.actitens.internal.di.modules.ActivityModule_ProvidesPainLevelRecordPresenterFactory;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDefaultActivityComponent implements DefaultActivityComponent {
  /**
   * Wrapped in DoubleCheck, so activity() returns the same Activity for the whole life of this
   * component.
   */
  private Provider<Activity> providesActivityProvider;

  private Provider<Context> providesContextProvider;

  /**
   * Each members injector field is built once in initialize and reused for every inject call of
   * the matching type.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Reads the application-level DatabaseManager on each get, with no caching here. It feeds every
   * model factory in this class, the BasePresenter and the MaxIntensityPreference injector.
   */
  private Provider<DatabaseManager> persistentLayerManagerProvider;

  private Provider<PainAreaModel> painAreaModelProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  /**
   * Read through the application component's bluetoothBindManager method. It is shared by the
   * settings, tour and pairing screens and by every activity injector.
   */
  private Provider<BluetoothDeviceManager> bluetoothBindManagerProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  private Provider<ProgramRunPresenter> programRunPresenterProvider;

  private MembersInjector<ProgramRunFragment> programRunFragmentMembersInjector;

  private Provider<PhysicalActivityModel> physicalActivityModelProvider;

  private Provider<CalendarHelper> calendarHelperProvider;

  private Provider<StepDataManager> stepDataManagerProvider;

  private Provider<LocalBroadcastManager> providesLocalBroadcastManagerProvider;

  private Provider<GeneratorStateManager> generatorStateManagerProvider;

  /**
   * One BasePresenter per component, given to every activity injector. It depends on five other
   * providers, so those must be assigned before it in initialize.
   */
  private Provider<BasePresenter> providesBasePresenterProvider;

  private Provider<ServiceManager> serviceManagerProvider;

  private Provider<MonitoringDetailModel> monitoringDetailModelProvider;

  private MembersInjector<MonitoringDetailListViewFragment>
      monitoringDetailListViewFragmentMembersInjector;

  private MembersInjector<TourBluetoothFragment> tourBluetoothFragmentMembersInjector;

  private Provider<PainAreaPresenter> painAreaPresenterProvider;

  private MembersInjector<PainAreaPickerFragment> painAreaPickerFragmentMembersInjector;

  private Provider<PainAreaTypePresenter> painAreaTypePresenterProvider;

  private MembersInjector<PainAreaTypeFragment> painAreaTypeFragmentMembersInjector;

  private Provider<BluetoothPairingPresenter> bluetoothPairingPresenterProvider;

  private MembersInjector<BluetoothPairingFragment> bluetoothPairingFragmentMembersInjector;

  private Provider<ProgramModel> programModelProvider;

  /**
   * Not wrapped in DoubleCheck, so each get makes a new presenter. All of those presenters still
   * share the one cached ProgramModel.
   */
  private Provider<ChannelSelectionPresenter> channelSelectionPresenterProvider;

  private MembersInjector<ChannelSelectionFragment> channelSelectionFragmentMembersInjector;

  private MembersInjector<MainNavigationActivity> mainNavigationActivityMembersInjector;

  private MembersInjector<BaseTourActivity> baseTourActivityMembersInjector;

  private Provider<PainLevelModel> painLevelModelProvider;

  /**
   * Supplied by an ActivityModule method rather than a class factory, and cached per component.
   */
  private Provider<PainLevelRecordPresenter> providesPainLevelRecordPresenterProvider;

  private MembersInjector<PainLevelRecordActivity> painLevelRecordActivityMembersInjector;

  private Provider<ProgramInitializationActivityPresenter>
      programInitializationActivityPresenterProvider;

  private MembersInjector<ProgramInitializationActivity>
      programInitializationActivityMembersInjector;

  private MembersInjector<MaxIntensityPreference> maxIntensityPreferenceMembersInjector;

  /**
   * The assert only runs when the JVM has assertions enabled. build() has already rejected missing
   * parts. Every field starts null until initialize finishes, so no accessor or inject method may
   * be used before that.
   */
  private DaggerDefaultActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Both setters on the returned Builder must be called before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters in this method: each create call stores the provider object currently held in a
   * field. A field must therefore be assigned before any later factory takes it. For example,
   * moving stepDataManagerProvider above physicalActivityModelProvider would hand its factory a
   * null. The parameter is final so the anonymous providers below can read it.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck calls the module on the first get and stores the result. Later gets return that
    // stored object.
    this.providesActivityProvider = DoubleCheck.provider(ActivityModule_ProvidesActivityFactory
        .create(builder.activityModule));

    this.providesContextProvider = DoubleCheck.provider(ActivityModule_ProvidesContextFactory
        .create(builder.activityModule));

    // Delegates to the ApplicationComponent instead of building anything. A null from it becomes a
    // NullPointerException with this message rather than being injected.
    this.persistentLayerManagerProvider =
        new Provider<DatabaseManager>() {
          // The reference is copied from the builder when this provider is created, so changing
          // the builder afterwards does not affect this component.
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DatabaseManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.persistentLayerManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs only the database provider. It must exist before stepDataManagerProvider, whose
    // factory takes it.
    this.physicalActivityModelProvider =
        DoubleCheck.provider(
            PhysicalActivityModel_Factory.create(persistentLayerManagerProvider));

    // Same delegation pattern as the database provider. The CalendarHelper is used by the step
    // data manager and the pain level record presenter.
    this.calendarHelperProvider =
        new Provider<CalendarHelper>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CalendarHelper get() {
            return Preconditions.checkNotNull(
                applicationComponent.calendarHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The first get builds one StepDataManager from the context, physical activity model and
    // calendar helper providers. DoubleCheck returns that same instance on every later get.
    this.stepDataManagerProvider =
        DoubleCheck.provider(
            StepDataManager_Factory.create(
                providesContextProvider,
                physicalActivityModelProvider,
                calendarHelperProvider));

    // Comes from the module, like activity and context, and is cached so the BasePresenter's
    // factory always receives one shared manager.
    this.providesLocalBroadcastManagerProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesLocalBroadcastManagerFactory
                .create(builder.activityModule));

    // GeneratorStateManager is taken from the application component on each get. It is handed to
    // five consumers: the base, settings, program run, pairing and program initialization
    // presenters.
    this.generatorStateManagerProvider =
        new Provider<GeneratorStateManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public GeneratorStateManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.generatorStateManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The module method receives five providers. This assignment relies on the order above,
    // because every one of those fields has to be non-null already.
    this.providesBasePresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesBasePresenterFactory.create(
                builder.activityModule,
                providesContextProvider,
                stepDataManagerProvider,
                persistentLayerManagerProvider,
                providesLocalBroadcastManagerProvider,
                generatorStateManagerProvider));

    // Another delegation to the application component, shared by every activity injector.
    this.serviceManagerProvider =
        new Provider<ServiceManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ServiceManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.serviceManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.bluetoothBindManagerProvider =
        new Provider<BluetoothDeviceManager>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public BluetoothDeviceManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.bluetoothBindManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The injector stores the three providers, not objects. DoubleCheck builds the BasePresenter
    // only when a provider's get first runs, at the earliest during the first injection.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider);

    // One cached PainAreaModel is shared by the settings, pain area and pain area type presenters.
    // Whatever state it holds is therefore seen by all three.
    this.painAreaModelProvider =
        DoubleCheck.provider(PainAreaModel_Factory.create(persistentLayerManagerProvider));

    this.settingsPresenterProvider =
        DoubleCheck.provider(
            SettingsPresenter_Factory.create(
                providesContextProvider,
                generatorStateManagerProvider,
                painAreaModelProvider));

    // The settings fragment receives the Bluetooth manager directly as well as its presenter.
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(
            bluetoothBindManagerProvider, settingsPresenterProvider);

    // Needs only the context and the generator state manager, both assigned earlier.
    this.programRunPresenterProvider =
        DoubleCheck.provider(
            ProgramRunPresenter_Factory.create(
                providesContextProvider,
                generatorStateManagerProvider));

    this.programRunFragmentMembersInjector =
        ProgramRunFragment_MembersInjector.create(programRunPresenterProvider);

    // Cached, so every MonitoringDetailListViewFragment injected by this component shares one
    // model.
    this.monitoringDetailModelProvider =
        DoubleCheck.provider(
            MonitoringDetailModel_Factory.create(persistentLayerManagerProvider));

    this.monitoringDetailListViewFragmentMembersInjector =
        MonitoringDetailListViewFragment_MembersInjector.create(monitoringDetailModelProvider);

    // The tour fragment gets only the Bluetooth manager from the application component.
    this.tourBluetoothFragmentMembersInjector =
        TourBluetoothFragment_MembersInjector.create(bluetoothBindManagerProvider);

    // PainAreaPresenter and PainAreaTypePresenter are separate cached presenters built on the same
    // PainAreaModel instance.
    this.painAreaPresenterProvider =
        DoubleCheck.provider(PainAreaPresenter_Factory.create(painAreaModelProvider));

    this.painAreaPickerFragmentMembersInjector =
        PainAreaPickerFragment_MembersInjector.create(painAreaPresenterProvider);

    this.painAreaTypePresenterProvider =
        DoubleCheck.provider(PainAreaTypePresenter_Factory.create(painAreaModelProvider));

    this.painAreaTypeFragmentMembersInjector =
        PainAreaTypeFragment_MembersInjector.create(painAreaTypePresenterProvider);

    // Combines the context, the Bluetooth manager and the generator state manager. All three are
    // assigned above.
    this.bluetoothPairingPresenterProvider =
        DoubleCheck.provider(
            BluetoothPairingPresenter_Factory.create(
                providesContextProvider,
                bluetoothBindManagerProvider,
                generatorStateManagerProvider));

    this.bluetoothPairingFragmentMembersInjector =
        BluetoothPairingFragment_MembersInjector.create(bluetoothPairingPresenterProvider);

    this.programModelProvider =
        DoubleCheck.provider(ProgramModel_Factory.create(persistentLayerManagerProvider));

    // Unlike its neighbours, this factory is used unwrapped, so every ChannelSelectionFragment
    // injection gets its own presenter.
    this.channelSelectionPresenterProvider =
        ChannelSelectionPresenter_Factory.create(programModelProvider);

    this.channelSelectionFragmentMembersInjector =
        ChannelSelectionFragment_MembersInjector.create(channelSelectionPresenterProvider);

    // Takes the same three providers as the BaseActivity injector, so both activities share one
    // BasePresenter within this component.
    this.mainNavigationActivityMembersInjector =
        MainNavigationActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider);

    // Same three shared providers again. A BaseTourActivity sees the same BasePresenter as the
    // other activities of this component.
    this.baseTourActivityMembersInjector =
        BaseTourActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider);

    this.painLevelModelProvider =
        DoubleCheck.provider(PainLevelModel_Factory.create(persistentLayerManagerProvider));

    // The module method combines the context, the calendar helper and the pain level model. The
    // pain level model provider must be assigned first, which is done just above.
    this.providesPainLevelRecordPresenterProvider =
        DoubleCheck.provider(
            ActivityModule_ProvidesPainLevelRecordPresenterFactory.create(
                builder.activityModule,
                providesContextProvider,
                calendarHelperProvider,
                painLevelModelProvider));

    // Adds the pain level record presenter to the three providers every activity injector here
    // receives.
    this.painLevelRecordActivityMembersInjector =
        PainLevelRecordActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider,
            providesPainLevelRecordPresenterProvider);

    // Cached per component, built from the context and the generator state manager.
    this.programInitializationActivityPresenterProvider =
        DoubleCheck.provider(
            ProgramInitializationActivityPresenter_Factory.create(
                providesContextProvider,
                generatorStateManagerProvider));

    // Like the pain level record injector, it uses the three shared activity providers plus one
    // screen-specific presenter.
    this.programInitializationActivityMembersInjector =
        ProgramInitializationActivity_MembersInjector.create(
            providesBasePresenterProvider,
            serviceManagerProvider,
            bluetoothBindManagerProvider,
            programInitializationActivityPresenterProvider);

    // The preference receives only the database manager provider, which fetches from the
    // application component on each use.
    this.maxIntensityPreferenceMembersInjector =
        MaxIntensityPreference_MembersInjector.create(persistentLayerManagerProvider);
  }

  /**
   * The first call makes the module produce the Activity. Later calls return that same object.
   */
  @Override
  public Activity activity() {
    return providesActivityProvider.get();
  }

  /**
   * Cached like activity(); the first call asks the module and later calls reuse the result.
   */
  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  /**
   * Java picks the overload by the argument's compile-time type. An object declared as
   * BaseActivity gets only the three base fields, even when its runtime class has its own overload
   * here.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(ProgramRunFragment programRunFragment) {
    programRunFragmentMembersInjector.injectMembers(programRunFragment);
  }

  /**
   * Injects only the cached MonitoringDetailModel, so repeated injections of different fragments
   * share one model.
   */
  @Override
  public void inject(
      MonitoringDetailListViewFragment monitoringDetailListViewFragment) {
    monitoringDetailListViewFragmentMembersInjector.injectMembers(
        monitoringDetailListViewFragment);
  }

  @Override
  public void inject(TourBluetoothFragment tourBluetoothFragment) {
    tourBluetoothFragmentMembersInjector.injectMembers(tourBluetoothFragment);
  }

  @Override
  public void inject(PainAreaPickerFragment painAreaPickerFragment) {
    painAreaPickerFragmentMembersInjector.injectMembers(painAreaPickerFragment);
  }

  @Override
  public void inject(PainAreaTypeFragment painAreaTypeFragment) {
    painAreaTypeFragmentMembersInjector.injectMembers(painAreaTypeFragment);
  }

  @Override
  public void inject(BluetoothPairingFragment bluetoothPairingFragment) {
    bluetoothPairingFragmentMembersInjector.injectMembers(bluetoothPairingFragment);
  }

  /**
   * Each call fetches a fresh presenter, because its provider is not cached.
   */
  @Override
  public void inject(ChannelSelectionFragment channelSelectionFragment) {
    channelSelectionFragmentMembersInjector.injectMembers(channelSelectionFragment);
  }

  @Override
  public void inject(MainNavigationActivity mainNavigationActivity) {
    mainNavigationActivityMembersInjector.injectMembers(mainNavigationActivity);
  }

  @Override
  public void inject(BaseTourActivity baseTourActivity) {
    baseTourActivityMembersInjector.injectMembers(baseTourActivity);
  }

  @Override
  public void inject(PainLevelRecordActivity painLevelRecordActivity) {
    painLevelRecordActivityMembersInjector.injectMembers(painLevelRecordActivity);
  }

  @Override
  public void inject(ProgramInitializationActivity programInitializationActivity) {
    programInitializationActivityMembersInjector.injectMembers(programInitializationActivity);
  }

  /**
   * Fills the preference from the database provider, which asks the application component anew
   * each time.
   */
  @Override
  public void inject(MaxIntensityPreference maxIntensityPreference) {
    maxIntensityPreferenceMembersInjector.injectMembers(maxIntensityPreference);
  }

  /**
   * Collects the two required parts. Each setter rejects null at once, build() rejects missing
   * parts, and the setters return the builder so calls can be chained.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Example: calling build() after only activityModule(...) throws IllegalStateException naming
     * ApplicationComponent. With neither part set, the ActivityModule check runs first, so its
     * name is in the message.
     */
    public DefaultActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName()
            + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      return new DaggerDefaultActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException here, so a missing module is caught at the
      // setter instead of inside build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Calling this again replaces the stored component, but only before build(). Providers already
     * created keep the reference they copied.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
