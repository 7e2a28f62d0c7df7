/*
 * Fills the four dependency fields of a GeneratorStateManager from providers held by this
 * injector: the persistence layer, the Bluetooth device and GATT managers, and the BLE frame
 * builder. The constructor or the create factory stores the providers once. injectMembers then
 * pulls one value from each provider and writes it straight into the instance's fields, so those
 * fields must be visible from this package. The static inject methods each set a single field from
 * a provider passed in at call time.
 */
package com.brivira.actitens.manager;

import com.brivira.actitens.manager.bluetooth.BLECharacteristicBuilder;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneratorStateManager_MembersInjector implements
    MembersInjector<GeneratorStateManager> {
  private final Provider<DatabaseManager> mPersistentLayerManagerProvider;

  private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

  private final Provider<BluetoothGattManager> mBluetoothGattManagerProvider;

  private final Provider<BLECharacteristicBuilder> mBLECharacteristicBuilderProvider;

  public GeneratorStateManager_MembersInjector(
      Provider<DatabaseManager> mPersistentLayerManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider,
      Provider<BluetoothGattManager> mBluetoothGattManagerProvider,
      Provider<BLECharacteristicBuilder> mBLECharacteristicBuilderProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and surfaces as a NullPointerException on its first get().
    assert mPersistentLayerManagerProvider != null;
    this.mPersistentLayerManagerProvider = mPersistentLayerManagerProvider;
    assert mBluetoothDeviceManagerProvider != null;
    this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
    assert mBluetoothGattManagerProvider != null;
    this.mBluetoothGattManagerProvider = mBluetoothGattManagerProvider;
    assert mBLECharacteristicBuilderProvider != null;
    this.mBLECharacteristicBuilderProvider = mBLECharacteristicBuilderProvider;
  }

  public static MembersInjector<GeneratorStateManager> create(
      Provider<DatabaseManager> mPersistentLayerManagerProvider,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider,
      Provider<BluetoothGattManager> mBluetoothGattManagerProvider,
      Provider<BLECharacteristicBuilder> mBLECharacteristicBuilderProvider) {
    return new GeneratorStateManager_MembersInjector(mPersistentLayerManagerProvider,
        mBluetoothDeviceManagerProvider,
        mBluetoothGattManagerProvider,
        mBLECharacteristicBuilderProvider);
  }

  @Override
  public void injectMembers(GeneratorStateManager instance) {
    // Rejecting null up front gives a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider anew, so whether instances are shared across injections
    // depends on how those providers are scoped.
    instance.mPersistentLayerManager = mPersistentLayerManagerProvider.get();
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
    instance.mBluetoothGattManager = mBluetoothGattManagerProvider.get();
    instance.mBLECharacteristicBuilder = mBLECharacteristicBuilderProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers make no null check on instance and set only their one
   * field, leaving the others untouched.
   */
  public static void injectMPersistentLayerManager(
      GeneratorStateManager instance,
      Provider<DatabaseManager> mPersistentLayerManagerProvider) {
    instance.mPersistentLayerManager = mPersistentLayerManagerProvider.get();
  }

  public static void injectMBluetoothDeviceManager(
      GeneratorStateManager instance,
      Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
    instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
  }

  public static void injectMBluetoothGattManager(
      GeneratorStateManager instance,
      Provider<BluetoothGattManager> mBluetoothGattManagerProvider) {
    instance.mBluetoothGattManager = mBluetoothGattManagerProvider.get();
  }

  public static void injectMBLECharacteristicBuilder(
      GeneratorStateManager instance,
      Provider<BLECharacteristicBuilder> mBLECharacteristicBuilderProvider) {
    instance.mBLECharacteristicBuilder = mBLECharacteristicBuilderProvider.get();
  }
}
