/*
 * Adapts ApplicationModule.providesBluetoothBindManager to Dagger's Factory interface and produces
 * BluetoothDeviceManager instances. It stores the module and Providers for the context, database
 * manager and Gatt manager. Each get() resolves all three in the module method's parameter order
 * and calls the method. Nothing is cached between calls.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesBluetoothBindManagerFactory implements Factory<BluetoothDeviceManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DatabaseManager> persistentLayerManagerProvider;
  private final Provider<BluetoothGattManager> bluetoothGattManagerProvider;

  public ApplicationModule_ProvidesBluetoothBindManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseManager> persistentLayerManagerProvider,
      Provider<BluetoothGattManager> bluetoothGattManagerProvider) {  
    // The asserts guard against null arguments only when assertions are enabled; otherwise a null
    // slips through and fails later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert persistentLayerManagerProvider != null;
    this.persistentLayerManagerProvider = persistentLayerManagerProvider;
    assert bluetoothGattManagerProvider != null;
    this.bluetoothGattManagerProvider = bluetoothGattManagerProvider;
  }

  @Override 
  public BluetoothDeviceManager get() {  
    // Providers are read in the module's parameter order: context, then database, then Gatt
    // manager. The module reorders the last two for the constructor. A null return triggers a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesBluetoothBindManager(
            contextProvider.get(), 
            persistentLayerManagerProvider.get(), 
            bluetoothGattManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; it builds a new factory with the same arguments the constructor takes.
   */
  public static Factory<BluetoothDeviceManager> create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseManager> persistentLayerManagerProvider,
      Provider<BluetoothGattManager> bluetoothGattManagerProvider) {  
    return new ApplicationModule_ProvidesBluetoothBindManagerFactory(module, contextProvider, persistentLayerManagerProvider, bluetoothGattManagerProvider);
  }
}
