/*
 * Fills the dependencies a BaseTourActivity inherits from BaseActivity, namely a presenter, a
 * service manager and a Bluetooth device manager, each held as a Provider. The field writes are
 * done by the static helpers on BaseActivity_MembersInjector, so this class touches no field
 * declared by the tour activity itself. create is a static factory doing the same as the
 * constructor.
 */
package com.brivira.actitens.core.tour.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTourActivity_MembersInjector implements MembersInjector<BaseTourActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  public BaseTourActivity_MembersInjector(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider is stored as
    // given.
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
  }

  public static MembersInjector<BaseTourActivity> create(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    return new BaseTourActivity_MembersInjector(
        mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider);
  }

  @Override
  public void injectMembers(BaseTourActivity instance) {
    // A null activity is rejected before any provider is used, so nothing is half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One helper call per inherited field, in presenter, service manager, Bluetooth manager order.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
  }
}
