/*
 * Builds the dependency graph for LoadStepDataIntentService: inject() fills its GoogleApiManager,
 * CalendarHelper and StepCountModel members. The context comes from ServiceModule and is cached,
 * while GoogleApiManager, CalendarHelper and DatabaseManager are fetched from ApplicationComponent
 * on each request through the nested provider classes. StepCountModel is built once per component
 * from the database manager and calendar helper. A component exists only after builder() has both
 * parts set and build() is called.
 */
package com.brivira.actitens.internal.di.components;

import android.content.Context;

import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.modules.ServiceModule;
import com.brivira.actitens.internal.di.modules.ServiceModule_ProvidesContextFactory;
import com.brivira.actitens.manager.GoogleApiManager;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.services.LoadStepDataIntentService;
import com.brivira.actitens.services.LoadStepDataIntentService_MembersInjector;
import com.brivira.actitens.services.model.StepCountModel;
import com.brivira.actitens.services.model.StepCountModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerServiceComponent implements ServiceComponent {
  private Provider<Context> providesContextProvider;

  private Provider<GoogleApiManager> googleApiManagerProvider;

  private Provider<CalendarHelper> calendarHelperProvider;

  /**
   * One StepCountModel per component, so repeated injections reuse the same instance.
   */
  private Provider<StepCountModel> stepCountModelProvider;

  /**
   * Used only to construct StepCountModel; the service's injector does not take it.
   */
  private Provider<DatabaseManager> persistentLayerManagerProvider;

  private MembersInjector<LoadStepDataIntentService> loadStepDataIntentServiceMembersInjector;

  private DaggerServiceComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * persistentLayerManagerProvider and calendarHelperProvider are assigned before
   * stepCountModelProvider because its factory takes them as arguments; reordering would pass it
   * null providers.
   */
  private void initialize(final Builder builder) {  
    this.providesContextProvider = DoubleCheck.provider(ServiceModule_ProvidesContextFactory.create(builder.serviceModule));

    this.googleApiManagerProvider = new GoogleApiManagerProvider(builder.applicationComponent);

    this.calendarHelperProvider = new CalendarHelperProvider(builder.applicationComponent);

    this.persistentLayerManagerProvider = new DatabaseManagerProvider(builder.applicationComponent);

    this.stepCountModelProvider = DoubleCheck.provider(StepCountModel_Factory.create(persistentLayerManagerProvider, calendarHelperProvider));

    this.loadStepDataIntentServiceMembersInjector = LoadStepDataIntentService_MembersInjector.create(googleApiManagerProvider, calendarHelperProvider, stepCountModelProvider);
  }

  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  /**
   * May be called for several service instances: each one gets the cached StepCountModel, while
   * the application-level managers are looked up again on each injection.
   */
  @Override
  public void inject(LoadStepDataIntentService loadStepDataIntentService) {
    loadStepDataIntentServiceMembersInjector.injectMembers(loadStepDataIntentService);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private ServiceModule serviceModule;

    private Builder() {  
    }

    /**
     * Unlike the program initialization builder, this one defaults no module: ServiceModule and
     * ApplicationComponent must both be set, or build() throws IllegalStateException.
     */
    public ServiceComponent build() {
      if (serviceModule == null) {
        throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Calls googleApiManager() on every get() and throws NullPointerException with the given message
   * if the application component returns null.
   */
  private static class GoogleApiManagerProvider implements Provider<GoogleApiManager> {
    private final ApplicationComponent applicationComponent;

    GoogleApiManagerProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GoogleApiManager get() {  
      return Preconditions.checkNotNull(applicationComponent.googleApiManager(), "Cannot return null from a non-@Nullable component method");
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
