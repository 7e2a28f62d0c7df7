/*
 * Fills the three injected fields of LoadStepDataIntentService from their providers. injectMembers
 * sets all three in one call, and each static inject method sets a single field from the provider
 * passed to it.
 */
package com.brivira.actitens.services;

import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.manager.GoogleApiManager;
import com.brivira.actitens.services.model.StepCountModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadStepDataIntentService_MembersInjector implements
    MembersInjector<LoadStepDataIntentService> {
  private final Provider<GoogleApiManager> mGoogleApiManagerProvider;

  private final Provider<CalendarHelper> mCalendarHelperProvider;

  private final Provider<StepCountModel> mStepCountModelProvider;

  public LoadStepDataIntentService_MembersInjector(
      Provider<GoogleApiManager> mGoogleApiManagerProvider,
      Provider<CalendarHelper> mCalendarHelperProvider,
      Provider<StepCountModel> mStepCountModelProvider) {
    // Each provider must be non-null; these asserts check that only when assertions are enabled.
    assert mGoogleApiManagerProvider != null;
    this.mGoogleApiManagerProvider = mGoogleApiManagerProvider;
    assert mCalendarHelperProvider != null;
    this.mCalendarHelperProvider = mCalendarHelperProvider;
    assert mStepCountModelProvider != null;
    this.mStepCountModelProvider = mStepCountModelProvider;
  }

  public static MembersInjector<LoadStepDataIntentService> create(
      Provider<GoogleApiManager> mGoogleApiManagerProvider,
      Provider<CalendarHelper> mCalendarHelperProvider,
      Provider<StepCountModel> mStepCountModelProvider) {
    // Equivalent to calling the constructor with the same three providers.
    return new LoadStepDataIntentService_MembersInjector(mGoogleApiManagerProvider,
        mCalendarHelperProvider,
        mStepCountModelProvider);
  }

  @Override
  public void injectMembers(LoadStepDataIntentService instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, so whether the service receives a shared
    // or a fresh object is up to that provider.
    instance.mGoogleApiManager = mGoogleApiManagerProvider.get();
    instance.mCalendarHelper = mCalendarHelperProvider.get();
    instance.mStepCountModel = mStepCountModelProvider.get();
  }

  public static void injectMGoogleApiManager(
      LoadStepDataIntentService instance,
      Provider<GoogleApiManager> mGoogleApiManagerProvider) {
    // Sets only this field with one get() call; a null instance throws a NullPointerException on
    // the field access.
    instance.mGoogleApiManager = mGoogleApiManagerProvider.get();
  }

  public static void injectMCalendarHelper(
      LoadStepDataIntentService instance,
      Provider<CalendarHelper> mCalendarHelperProvider) {
    // Like the other single-field setters, it asks the provider once and leaves the service's
    // other fields unchanged.
    instance.mCalendarHelper = mCalendarHelperProvider.get();
  }

  public static void injectMStepCountModel(
      LoadStepDataIntentService instance,
      Provider<StepCountModel> mStepCountModelProvider) {
    // Replaces only the step count model with whatever the given provider returns.
    instance.mStepCountModel = mStepCountModelProvider.get();
  }
}
