/*
 * Dagger factory that builds the pairing presenter from three providers, one for each constructor
 * argument. get asks every provider for a fresh value on each call, so whether the context and
 * managers are shared depends on how those providers are scoped. create wraps the providers in a
 * factory, and newBluetoothPairingPresenter skips the providers and takes the dependencies
 * directly.
 */
package com.brivira.actitens.core.bluetooth.presenters;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothPairingPresenter_Factory implements Factory<BluetoothPairingPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<BluetoothDeviceManager> bluetoothDeviceManagerProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;

  public BluetoothPairingPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<BluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bluetoothDeviceManagerProvider != null;
    this.bluetoothDeviceManagerProvider = bluetoothDeviceManagerProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
  }

  @Override
  public BluetoothPairingPresenter get() {
    return new BluetoothPairingPresenter(
        contextProvider.get(),
        bluetoothDeviceManagerProvider.get(),
        generatorStateManagerProvider.get());
  }

  public static Factory<BluetoothPairingPresenter> create(
      Provider<Context> contextProvider,
      Provider<BluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider) {
    return new BluetoothPairingPresenter_Factory(
        contextProvider, bluetoothDeviceManagerProvider, generatorStateManagerProvider);
  }

  /** Creates the presenter directly from its dependencies. */
  public static BluetoothPairingPresenter newBluetoothPairingPresenter(
      Context context,
      BluetoothDeviceManager bluetoothDeviceManager,
      GeneratorStateManager generatorStateManager) {
    return new BluetoothPairingPresenter(context, bluetoothDeviceManager, generatorStateManager);
  }
}
