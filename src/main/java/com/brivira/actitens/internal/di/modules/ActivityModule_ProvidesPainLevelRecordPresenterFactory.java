/*
 * Turns ActivityModule.providesPainLevelRecordPresenter into a Dagger Factory. It keeps the module
 * and Providers for the context, CalendarHelper and PainLevelModel. On each get() it reads all
 * three and hands them to the module method. No instance is kept, so repeated get() calls build
 * new presenters unless something outside this class caches them.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.core.main.model.PainLevelModel;
import com.brivira.actitens.core.programs.presenters.PainLevelRecordPresenter;
import com.brivira.actitens.helpers.CalendarHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesPainLevelRecordPresenterFactory implements Factory<PainLevelRecordPresenter> {
  private final ActivityModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CalendarHelper> calendarHelperProvider;
  private final Provider<PainLevelModel> painLevelModelProvider;

  public ActivityModule_ProvidesPainLevelRecordPresenterFactory(ActivityModule module,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<PainLevelModel> painLevelModelProvider) {  
    // Checked only with assertions enabled; with them off, a null provider fails on first get()
    // instead.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert calendarHelperProvider != null;
    this.calendarHelperProvider = calendarHelperProvider;
    assert painLevelModelProvider != null;
    this.painLevelModelProvider = painLevelModelProvider;
  }

  @Override 
  public PainLevelRecordPresenter get() {  
    // The argument order must match the module method's signature: context, calendar helper, pain
    // level model. A null return is rejected with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.providesPainLevelRecordPresenter(
            contextProvider.get(), 
            calendarHelperProvider.get(), 
            painLevelModelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path; it is equivalent to calling the constructor directly.
   */
  public static Factory<PainLevelRecordPresenter> create(ActivityModule module,
      Provider<Context> contextProvider,
      Provider<CalendarHelper> calendarHelperProvider,
      Provider<PainLevelModel> painLevelModelProvider) {  
    return new ActivityModule_ProvidesPainLevelRecordPresenterFactory(module, contextProvider, calendarHelperProvider, painLevelModelProvider);
  }
}
