/*
 * Adapts ApplicationModule.providesBLECharacteristicBuilder to Dagger's Factory interface. Each
 * get() first obtains a BluetoothGattManager from the held provider, then passes it to the module
 * method. No result is cached, so each call yields whatever the module method builds then.
 */
package com.brivira.actitens.internal.di.modules;

import com.brivira.actitens.manager.bluetooth.BLECharacteristicBuilder;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesBLECharacteristicBuilderFactory implements Factory<BLECharacteristicBuilder> {
  private final ApplicationModule module;
  private final Provider<BluetoothGattManager> bluetoothGattManagerProvider;

  public ApplicationModule_ProvidesBLECharacteristicBuilderFactory(ApplicationModule module,
      Provider<BluetoothGattManager> bluetoothGattManagerProvider) {  
    assert module != null;
    this.module = module;
    assert bluetoothGattManagerProvider != null;
    this.bluetoothGattManagerProvider = bluetoothGattManagerProvider;
  }

  @Override 
  public BLECharacteristicBuilder get() {  
    // The Gatt manager is resolved on every call; a null builder from the module raises a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBLECharacteristicBuilder(bluetoothGattManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BLECharacteristicBuilder> create(ApplicationModule module,
      Provider<BluetoothGattManager> bluetoothGattManagerProvider) {  
    return new ApplicationModule_ProvidesBLECharacteristicBuilderFactory(module, bluetoothGattManagerProvider);
  }
}
