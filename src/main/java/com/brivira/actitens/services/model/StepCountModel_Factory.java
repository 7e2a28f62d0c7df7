/*
 * Dagger factory that builds a new StepCountModel on each get() call, taking a DatabaseManager and
 * a CalendarHelper from its two providers at that moment.
 */
package com.brivira.actitens.services.model;

import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepCountModel_Factory implements Factory<StepCountModel> {
  private final Provider<DatabaseManager> databaseManagerProvider;

  private final Provider<CalendarHelper> calendarHelperProvider;

  public StepCountModel_Factory(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<CalendarHelper> calendarHelperProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider only shows
    // up when get() is called.
    assert databaseManagerProvider != null;
    this.databaseManagerProvider = databaseManagerProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
  }

  @Override
  public StepCountModel get() {
    return new StepCountModel(databaseManagerProvider.get(), calendarHelperProvider.get());
  }

  /**
   * Static shortcut for the constructor that returns the factory as a Factory<StepCountModel>.
   */
  public static Factory<StepCountModel> create(
      Provider<DatabaseManager> databaseManagerProvider,
      Provider<CalendarHelper> calendarHelperProvider) {
    return new StepCountModel_Factory(databaseManagerProvider, calendarHelperProvider);
  }
}
