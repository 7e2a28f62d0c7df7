/*
 * Adapts ApplicationModule.providesBluetoothGattManager to Dagger's Factory interface. Each get()
 * reads a Context from the held provider and calls the module method with it. Because nothing is
 * stored, every call produces a separate manager.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesBluetoothGattManagerFactory implements Factory<BluetoothGattManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesBluetoothGattManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public BluetoothGattManager get() {  
    // Rejects a null manager with a NullPointerException carrying the message below, instead of
    // returning it.
    return Preconditions.checkNotNull(
        module.providesBluetoothGattManager(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothGattManager> create(ApplicationModule module,
      Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvidesBluetoothGattManagerFactory(module, contextProvider);
  }
}
