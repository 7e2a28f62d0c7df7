/*
 * Fills the dependencies that MonitoringDetailActivity inherits from BaseActivity. It keeps one
 * provider each for the base presenter, service manager and Bluetooth device manager. On
 * injectMembers it passes each provider to the matching BaseActivity_MembersInjector static
 * method, which sets the activity's field.
 */
package com.brivira.actitens.core.monitoring.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MonitoringDetailActivity_MembersInjector implements MembersInjector<MonitoringDetailActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;
  private final Provider<ServiceManager> mServiceManagerProvider;
  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  public MonitoringDetailActivity_MembersInjector(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
  }

  public static MembersInjector<MonitoringDetailActivity> create(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {  
      return new MonitoringDetailActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider);
  }

  @Override
  public void injectMembers(MonitoringDetailActivity instance) {  
    // A null target is rejected at once with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only base-class fields are set; the activity declares no injected fields of its own.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
  }
}
