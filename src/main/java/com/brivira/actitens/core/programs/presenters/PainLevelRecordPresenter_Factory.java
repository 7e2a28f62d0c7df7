/*
 * Dagger factory that builds PainLevelRecordPresenter from three providers, an Android Context, a
 * CalendarHelper and a PainLevelModel, passed to the constructor in that order.
 */
package com.brivira.actitens.core.programs.presenters;

import android.content.Context;

import com.brivira.actitens.core.main.model.PainLevelModel;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PainLevelRecordPresenter_Factory implements Factory<PainLevelRecordPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  private final Provider<PainLevelModel> painLevelQueryPerformerProvider;

  public PainLevelRecordPresenter_Factory(Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<PainLevelModel> painLevelQueryPerformerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and only fails when get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert painLevelQueryPerformerProvider != null;
    this.painLevelQueryPerformerProvider = painLevelQueryPerformerProvider;
  }

  @Override
  public PainLevelRecordPresenter get() {
    // Each call builds a new presenter and pulls a fresh value from every provider; the
    // PerActivity scope on the class is not applied by this method.
    return new PainLevelRecordPresenter(contextProvider.get(), calendarHelperProvider.get(), painLevelQueryPerformerProvider.get());
  }

  public static Factory<PainLevelRecordPresenter> create(Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<PainLevelModel> painLevelQueryPerformerProvider) {
    return new PainLevelRecordPresenter_Factory(contextProvider, calendarHelperProvider, painLevelQueryPerformerProvider);
  }
}
