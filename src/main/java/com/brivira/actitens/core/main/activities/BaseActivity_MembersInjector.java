/*
 * Fills BaseActivity's three injected fields, the presenter, the service manager and the Bluetooth
 * device manager, from Provider instances passed in at construction. injectMembers sets all three
 * at once, calling each provider's get on every call, and throws a NullPointerException for a null
 * activity. The static inject methods set a single field each from the provider given.
 */
package com.brivira.actitens.core.main.activities;

import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {  
    // These null checks run only when Java assertions are enabled. Without them, a null provider
    // is stored and fails later when injectMembers calls get on it.
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {  
      return new BaseActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, which is why BaseActivity declares them package-visible rather
    // than private.
    instance.mBasePresenter = mBasePresenterProvider.get();
    instance.mServiceManager = mServiceManagerProvider.get();
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
  }

  /**
   * Each static helper sets one field from a fresh provider get, leaving the other two untouched.
   */
  public static void injectMBasePresenter(
      BaseActivity instance, Provider<BasePresenter> mBasePresenterProvider) {
    instance.mBasePresenter = mBasePresenterProvider.get();
  }

  public static void injectMServiceManager(
      BaseActivity instance, Provider<ServiceManager> mServiceManagerProvider) {
    instance.mServiceManager = mServiceManagerProvider.get();
  }

  public static void injectMBluetoothDeviceManager(
      BaseActivity instance, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
  }
}
