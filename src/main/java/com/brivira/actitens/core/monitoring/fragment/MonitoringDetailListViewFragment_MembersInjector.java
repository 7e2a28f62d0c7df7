/*
 * Supplies MonitoringDetailListViewFragment with its model by calling the provider's get when
 * injection runs. The static helper does the same for a given instance and provider.
 */
package com.brivira.actitens.core.monitoring.fragment;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitoringDetailListViewFragment_MembersInjector implements MembersInjector<MonitoringDetailListViewFragment> {
  private final Provider<MonitoringDetailModel> mMonitoringDetailQueryPerformerProvider;

  public MonitoringDetailListViewFragment_MembersInjector(Provider<MonitoringDetailModel> mMonitoringDetailQueryPerformerProvider) {  
    assert mMonitoringDetailQueryPerformerProvider != null;
    this.mMonitoringDetailQueryPerformerProvider = mMonitoringDetailQueryPerformerProvider;
  }

  public static MembersInjector<MonitoringDetailListViewFragment> create(Provider<MonitoringDetailModel> mMonitoringDetailQueryPerformerProvider) {  
      return new MonitoringDetailListViewFragment_MembersInjector(mMonitoringDetailQueryPerformerProvider);
  }

  @Override
  public void injectMembers(MonitoringDetailListViewFragment instance) {
    // A null target fails fast before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from the provider on every injection; whether it is a new or shared
    // instance depends on how the provider is bound.
    instance.mMonitoringDetailQueryPerformer = mMonitoringDetailQueryPerformerProvider.get();
  }

  public static void injectMMonitoringDetailQueryPerformer(MonitoringDetailListViewFragment instance, Provider<MonitoringDetailModel> mMonitoringDetailQueryPerformerProvider) {
    instance.mMonitoringDetailQueryPerformer = mMonitoringDetailQueryPerformerProvider.get();
  }
}
