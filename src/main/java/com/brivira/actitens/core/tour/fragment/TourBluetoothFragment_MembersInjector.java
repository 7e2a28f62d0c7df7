/*
 * Supplies TourBluetoothFragment's Bluetooth device manager from a Provider, either through an
 * injector instance or through the static helper. Both paths call get once per injection and write
 * the field directly, which requires that field to stay non-private.
 */
package com.brivira.actitens.core.tour.fragment;

import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TourBluetoothFragment_MembersInjector implements MembersInjector<TourBluetoothFragment> {
  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  public TourBluetoothFragment_MembersInjector(
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    // Checked only with Java assertions enabled.
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
  }

  public static MembersInjector<TourBluetoothFragment> create(
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    return new TourBluetoothFragment_MembersInjector(mBluetoothDeviceManagerProvider);
  }

  @Override
  public void injectMembers(TourBluetoothFragment instance) {
    // A null fragment throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
  }

  public static void injectMBluetoothDeviceManager(
      TourBluetoothFragment instance,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
  }
}
