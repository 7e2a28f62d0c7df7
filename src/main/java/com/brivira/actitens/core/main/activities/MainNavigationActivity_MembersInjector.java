/*
 * Fills the presenter, service manager and Bluetooth device manager fields of a
 * MainNavigationActivity. Each injectMembers call pulls one value from each of three Providers
 * held since construction.
 */
package com.brivira.actitens.core.main.activities;

import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainNavigationActivity_MembersInjector implements MembersInjector<MainNavigationActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  public MainNavigationActivity_MembersInjector(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    // These null checks only run when assertions are enabled. Otherwise a null provider is
    // accepted here and fails later on its first get.
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
  }

  public static MembersInjector<MainNavigationActivity> create(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    return new MainNavigationActivity_MembersInjector(
        mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider);
  }

  @Override
  public void injectMembers(MainNavigationActivity instance) {
    // Fails fast on a null target before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields directly, so they must be visible from this package. Whether get returns
    // a shared or a new object depends on the provider.
    instance.mBasePresenter = mBasePresenterProvider.get();
    instance.mServiceManager = mServiceManagerProvider.get();
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
  }
}
