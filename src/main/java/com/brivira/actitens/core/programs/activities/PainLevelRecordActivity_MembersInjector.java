/*
 * Fills the injected fields of a PainLevelRecordActivity from stored providers. Three of them are
 * base-activity fields set through the base activity's injector, and one is the pain level record
 * presenter. Each injectMembers call asks every provider again, so whether instances are shared
 * depends on the providers' scope.
 */
package com.brivira.actitens.core.programs.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.programs.presenters.PainLevelRecordPresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PainLevelRecordActivity_MembersInjector implements MembersInjector<PainLevelRecordActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  private final Provider<PainLevelRecordPresenter> mPainLevelRecordPresenterProvider;

  public PainLevelRecordActivity_MembersInjector(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider,
      Provider<PainLevelRecordPresenter> mPainLevelRecordPresenterProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at get().
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
    assert mPainLevelRecordPresenterProvider != null;
    this.mPainLevelRecordPresenterProvider = mPainLevelRecordPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, returned as the generic MembersInjector type.
   */
  public static MembersInjector<PainLevelRecordActivity> create(
      Provider<BasePresenter> mBasePresenterProvider,
      Provider<ServiceManager> mServiceManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider,
      Provider<PainLevelRecordPresenter> mPainLevelRecordPresenterProvider) {
    return new PainLevelRecordActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider, mPainLevelRecordPresenterProvider);
  }

  @Override
  public void injectMembers(PainLevelRecordActivity instance) {
    // A null target fails immediately with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled before the presenter field; all four are set on every call.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
    instance.mPainLevelRecordPresenter = mPainLevelRecordPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, leaving the base-class fields untouched.
   */
  public static void injectMPainLevelRecordPresenter(PainLevelRecordActivity instance, Provider<PainLevelRecordPresenter> mPainLevelRecordPresenterProvider) {
    instance.mPainLevelRecordPresenter = mPainLevelRecordPresenterProvider.get();
  }
}
