/*
 * Dagger Factory that builds a StepDataManager from three Providers, one each for the Android
 * Context, the PhysicalActivityModel and the CalendarHelper. The constructor stores the providers.
 * Each get() asks every provider for a value and passes the three values, in that order, to a new
 * StepDataManager.
 */
package com.brivira.actitens.core.monitoring.managers;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepDataManager_Factory implements Factory<StepDataManager> {
  private final Provider<Context> contextProvider;
  
  private final Provider<PhysicalActivityModel> loadStepDataQueryPerformerProvider;
  
  private final Provider<CalendarHelper> calendarHelperProvider;
  
  public StepDataManager_Factory(
      Provider<Context> contextProvider,
      Provider<PhysicalActivityModel> loadStepDataQueryPerformerProvider,
      Provider<CalendarHelper> calendarHelperProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider
    // surfaces later as a NullPointerException inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loadStepDataQueryPerformerProvider != null;
    this.loadStepDataQueryPerformerProvider = loadStepDataQueryPerformerProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
  }

  @Override
  public StepDataManager get() {    
    // A new StepDataManager is built on every call, and no instance is cached here.
    return new StepDataManager(contextProvider.get(), loadStepDataQueryPerformerProvider.get(), calendarHelperProvider.get());
  }

  public static Factory<StepDataManager> create(
      Provider<Context> contextProvider,
      Provider<PhysicalActivityModel> loadStepDataQueryPerformerProvider,
      Provider<CalendarHelper> calendarHelperProvider) {  
    return new StepDataManager_Factory(contextProvider, loadStepDataQueryPerformerProvider, calendarHelperProvider);
  }
}
