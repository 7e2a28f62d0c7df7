/*
 * Dagger members injector that fills the fragment's presenter field from a Provider. injectMembers
 * rejects a null fragment and then assigns provider.get(), and the static helper makes the same
 * assignment without the null check. Each call takes a new get(), so whether fragments share a
 * presenter depends on how the provider is scoped.
 */
package com.brivira.actitens.core.bluetooth.fragments;

import com.brivira.actitens.core.bluetooth.presenters.BluetoothPairingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BluetoothPairingFragment_MembersInjector implements MembersInjector<BluetoothPairingFragment> {
  private final Provider<BluetoothPairingPresenter> mBluetoothPairingPresenterProvider;

  public BluetoothPairingFragment_MembersInjector(
      Provider<BluetoothPairingPresenter> mBluetoothPairingPresenterProvider) {
    // Runs only when Java assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException when injection calls get().
    assert mBluetoothPairingPresenterProvider != null;
    this.mBluetoothPairingPresenterProvider = mBluetoothPairingPresenterProvider;
  }

  public static MembersInjector<BluetoothPairingFragment> create(
      Provider<BluetoothPairingPresenter> mBluetoothPairingPresenterProvider) {
    return new BluetoothPairingFragment_MembersInjector(mBluetoothPairingPresenterProvider);
  }

  @Override
  public void injectMembers(BluetoothPairingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Works because the field is package-private and this injector sits in the same package.
    instance.mBluetoothPairingPresenter = mBluetoothPairingPresenterProvider.get();
  }

  public static void injectMBluetoothPairingPresenter(
      BluetoothPairingFragment instance,
      Provider<BluetoothPairingPresenter> mBluetoothPairingPresenterProvider) {
    instance.mBluetoothPairingPresenter = mBluetoothPairingPresenterProvider.get();
  }
}
