/*
 * Wires a PhysicalActivityHistoryDetailActivity from four providers. The base presenter, service
 * manager and Bluetooth device manager providers go to the base activity injector's static
 * helpers, which set the inherited fields. The step count presenter is assigned here from its own
 * provider. The constructor stores the providers, and every injectMembers call draws on all four
 * again, so instance sharing between activities depends on the providers' scoping.
 */
package com.brivira.actitens.core.monitoring.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.presenters.PhysicalActivityHistoryDetailPresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base activity fields and then the step count history presenter, each taken from its
 * provider.
 */
public final class PhysicalActivityHistoryDetailActivity_MembersInjector implements MembersInjector<PhysicalActivityHistoryDetailActivity> {
  /**
   * Handed unchanged to the base injector's helper rather than resolved here.
   */
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  private final Provider<PhysicalActivityHistoryDetailPresenter> mPhysicalActivityHistoryDetailPresenterProvider;

  /**
   * The null checks are plain asserts, so they only take effect with assertions enabled. Without
   * them, a null provider is accepted here and the failure shows up at injection time.
   */
  public PhysicalActivityHistoryDetailActivity_MembersInjector(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<PhysicalActivityHistoryDetailPresenter> mPhysicalActivityHistoryDetailPresenterProvider) {
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
    assert mPhysicalActivityHistoryDetailPresenterProvider != null;
    this.mPhysicalActivityHistoryDetailPresenterProvider = mPhysicalActivityHistoryDetailPresenterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor with the same four providers in the same
   * order.
   */
  public static MembersInjector<PhysicalActivityHistoryDetailActivity> create(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<PhysicalActivityHistoryDetailPresenter> mPhysicalActivityHistoryDetailPresenterProvider) {
      return new PhysicalActivityHistoryDetailActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider, mPhysicalActivityHistoryDetailPresenterProvider);
  }

  @Override
  public void injectMembers(PhysicalActivityHistoryDetailActivity instance) {
    // Fails fast on a null activity, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields come first, then the step count presenter. The helpers run in the
    // order base presenter, service manager, Bluetooth device manager.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
    instance.mPhysicalActivityHistoryDetailPresenter = mPhysicalActivityHistoryDetailPresenterProvider.get();
  }

  public static void injectMPhysicalActivityHistoryDetailPresenter(PhysicalActivityHistoryDetailActivity instance, Provider<PhysicalActivityHistoryDetailPresenter> mPhysicalActivityHistoryDetailPresenterProvider) {
    // Fills just the presenter field, without touching the three inherited fields that
    // injectMembers also sets.
    instance.mPhysicalActivityHistoryDetailPresenter = mPhysicalActivityHistoryDetailPresenterProvider.get();
  }
}
