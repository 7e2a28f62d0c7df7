/*
 * Fills a UsageHistoryDetailActivity with its dependencies. It sets the three inherited fields
 * through the BaseActivity_MembersInjector helpers, then sets the presenter field. The constructor
 * and create only store the providers. Each value is taken from its Provider by calling get when
 * injectMembers runs.
 */
package com.brivira.actitens.core.monitoring.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.presenters.UsageHistoryDetailPresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsageHistoryDetailActivity_MembersInjector implements MembersInjector<UsageHistoryDetailActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  private final Provider<UsageHistoryDetailPresenter> mUsageHistoryDetailPresenterProvider;

  public UsageHistoryDetailActivity_MembersInjector(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<UsageHistoryDetailPresenter> mUsageHistoryDetailPresenterProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when injection calls it.
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
    assert mUsageHistoryDetailPresenterProvider != null;
    this.mUsageHistoryDetailPresenterProvider = mUsageHistoryDetailPresenterProvider;
  }

  public static MembersInjector<UsageHistoryDetailActivity> create(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<UsageHistoryDetailPresenter> mUsageHistoryDetailPresenterProvider) {  
      return new UsageHistoryDetailActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider, mUsageHistoryDetailPresenterProvider);
  }

  @Override
  public void injectMembers(UsageHistoryDetailActivity instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass's presenter field.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
    instance.mUsageHistoryDetailPresenter = mUsageHistoryDetailPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, leaving the inherited fields untouched.
   */
  public static void injectMUsageHistoryDetailPresenter(UsageHistoryDetailActivity instance, Provider<UsageHistoryDetailPresenter> mUsageHistoryDetailPresenterProvider) {
    instance.mUsageHistoryDetailPresenter = mUsageHistoryDetailPresenterProvider.get();
  }
}
