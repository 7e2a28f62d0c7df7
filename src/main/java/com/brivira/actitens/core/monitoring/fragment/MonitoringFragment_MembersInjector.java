/*
 * Injects a MonitoringFragment by assigning its two package-visible fields, the presenter first
 * and then the step data manager, each from its own provider. Each injectMembers call asks both
 * providers for a value. The static helpers each set one field for callers that need only that
 * one.
 */
package com.brivira.actitens.core.monitoring.fragment;

import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.presenters.MonitoringPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the presenter and the step data manager into the fragment's package-visible fields.
 */
public final class MonitoringFragment_MembersInjector implements MembersInjector<MonitoringFragment> {
  private final Provider<MonitoringPresenter> mMonitoringPresenterProvider;

  private final Provider<StepDataManager> mStepDataManagerProvider;

  /**
   * The null checks are asserts, so they only act when assertions are enabled; otherwise a null
   * provider fails at injection.
   */
  public MonitoringFragment_MembersInjector(
      Provider<MonitoringPresenter> mMonitoringPresenterProvider,
      Provider<StepDataManager> mStepDataManagerProvider) {
    assert mMonitoringPresenterProvider != null;
    this.mMonitoringPresenterProvider = mMonitoringPresenterProvider;
    assert mStepDataManagerProvider != null;
    this.mStepDataManagerProvider = mStepDataManagerProvider;
  }

  /**
   * Does nothing beyond the constructor, taking the two providers in the same order.
   */
  public static MembersInjector<MonitoringFragment> create(
      Provider<MonitoringPresenter> mMonitoringPresenterProvider,
      Provider<StepDataManager> mStepDataManagerProvider) {
    return new MonitoringFragment_MembersInjector(mMonitoringPresenterProvider, mStepDataManagerProvider);
  }

  @Override
  public void injectMembers(MonitoringFragment instance) {
    // A null fragment is rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mMonitoringPresenter = mMonitoringPresenterProvider.get();
    instance.mStepDataManager = mStepDataManagerProvider.get();
  }

  /**
   * Sets only the presenter, leaving the step data manager field as it is.
   */
  public static void injectMMonitoringPresenter(
      MonitoringFragment instance, Provider<MonitoringPresenter> mMonitoringPresenterProvider) {
    instance.mMonitoringPresenter = mMonitoringPresenterProvider.get();
  }

  /**
   * Sets only the step data manager, leaving the presenter field as it is.
   */
  public static void injectMStepDataManager(
      MonitoringFragment instance, Provider<StepDataManager> mStepDataManagerProvider) {
    instance.mStepDataManager = mStepDataManagerProvider.get();
  }
}
