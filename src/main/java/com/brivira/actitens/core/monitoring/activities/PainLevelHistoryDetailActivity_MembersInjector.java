/*
 * Wires a PainLevelHistoryDetailActivity from four providers. Three of them feed the fields the
 * activity inherits from its base activity, through the base injector's static helpers, and one
 * feeds the activity's own presenter field. The providers are stored once at construction. Each
 * injectMembers call then uses all four again, so whether separate activities share instances
 * depends on how the providers are scoped.
 */
package com.brivira.actitens.core.monitoring.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.presenters.PainLevelHistoryDetailPresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base activity fields and then the pain level history presenter, each taken from its
 * provider.
 */
public final class PainLevelHistoryDetailActivity_MembersInjector implements MembersInjector<PainLevelHistoryDetailActivity> {
  /**
   * Passed on as a provider, not as a value, to the base injector's helper that fills the
   * inherited presenter field.
   */
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  /**
   * Feeds the one field declared on the activity itself, which this package can write directly.
   */
  private final Provider<PainLevelHistoryDetailPresenter> mPainLevelHistoryDetailPresenterProvider;

  /**
   * The asserts reject a null provider only when the JVM runs with assertions enabled. Otherwise
   * the null is stored and only fails once injection uses it.
   */
  public PainLevelHistoryDetailActivity_MembersInjector(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<PainLevelHistoryDetailPresenter> mPainLevelHistoryDetailPresenterProvider) {
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
    assert mPainLevelHistoryDetailPresenterProvider != null;
    this.mPainLevelHistoryDetailPresenterProvider = mPainLevelHistoryDetailPresenterProvider;
  }

  /**
   * Static entry point that does no more than the constructor and takes the providers in the same
   * order.
   */
  public static MembersInjector<PainLevelHistoryDetailActivity> create(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<PainLevelHistoryDetailPresenter> mPainLevelHistoryDetailPresenterProvider) {
      return new PainLevelHistoryDetailActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider, mPainLevelHistoryDetailPresenterProvider);
  }

  @Override
  public void injectMembers(PainLevelHistoryDetailActivity instance) {
    // A null activity is rejected with an explicit NullPointerException before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled first and the subclass field last, following the class
    // hierarchy.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
    instance.mPainLevelHistoryDetailPresenter = mPainLevelHistoryDetailPresenterProvider.get();
  }

  /**
   * Sets only the presenter field and leaves the inherited fields untouched, for a caller that
   * fills those some other way.
   */
  public static void injectMPainLevelHistoryDetailPresenter(PainLevelHistoryDetailActivity instance, Provider<PainLevelHistoryDetailPresenter> mPainLevelHistoryDetailPresenterProvider) {
    instance.mPainLevelHistoryDetailPresenter = mPainLevelHistoryDetailPresenterProvider.get();
  }
}
