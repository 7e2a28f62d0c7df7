/*
 * Fills the injectable fields of a ProgramInitializationActivity from four providers. The three
 * fields it shares with the base activity are set through BaseActivity_MembersInjector, and the
 * screen's own presenter field is assigned directly. create builds the injector once, and each
 * injectMembers call then pulls one value from every provider.
 */
package com.brivira.actitens.core.programs.activities;

import com.brivira.actitens.core.main.activities.BaseActivity_MembersInjector;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationActivityPresenter;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramInitializationActivity_MembersInjector
    implements MembersInjector<ProgramInitializationActivity> {
  private final Provider<BasePresenter> mBasePresenterProvider;

  private final Provider<ServiceManager> mServiceManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  private final Provider<ProgramInitializationActivityPresenter> mProgramInitializationActivityPresenterProvider;

  public ProgramInitializationActivity_MembersInjector(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<ProgramInitializationActivityPresenter> mProgramInitializationActivityPresenterProvider) {  
    // These asserts reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails later, at its first get inside injectMembers.
    assert mBasePresenterProvider != null;
    this.mBasePresenterProvider = mBasePresenterProvider;
    assert mServiceManagerProvider != null;
    this.mServiceManagerProvider = mServiceManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
    assert mProgramInitializationActivityPresenterProvider != null;
    this.mProgramInitializationActivityPresenterProvider = mProgramInitializationActivityPresenterProvider;
  }

  public static MembersInjector<ProgramInitializationActivity> create(Provider<BasePresenter> mBasePresenterProvider, Provider<ServiceManager> mServiceManagerProvider, Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider, Provider<ProgramInitializationActivityPresenter> mProgramInitializationActivityPresenterProvider) {  
      return new ProgramInitializationActivity_MembersInjector(mBasePresenterProvider, mServiceManagerProvider, mBluetoothDeviceManagerProvider, mProgramInitializationActivityPresenterProvider);
  }

  @Override
  public void injectMembers(ProgramInitializationActivity instance) {  
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, matching the class hierarchy. Each
    // provider is asked again on every call, so whether instances are shared depends on how that
    // provider is scoped.
    BaseActivity_MembersInjector.injectMBasePresenter(instance, mBasePresenterProvider);
    BaseActivity_MembersInjector.injectMServiceManager(instance, mServiceManagerProvider);
    BaseActivity_MembersInjector.injectMBluetoothDeviceManager(instance, mBluetoothDeviceManagerProvider);
    instance.mProgramInitializationActivityPresenter = mProgramInitializationActivityPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, without the null check or the base fields, for callers that
   * inject that one field on its own.
   */
  public static void injectMProgramInitializationActivityPresenter(ProgramInitializationActivity instance, Provider<ProgramInitializationActivityPresenter> mProgramInitializationActivityPresenterProvider) {  
    instance.mProgramInitializationActivityPresenter = mProgramInitializationActivityPresenterProvider.get();
  }
}
