/*
 * Supplies application-wide objects: the application and its context, plus managers for Bluetooth,
 * the database, generator state, Google API access, services and storage. No method carries a
 * scope annotation, so Dagger calls the method again for every request. This means each consumer
 * of BluetoothGattManager, whether BluetoothDeviceManager or BLECharacteristicBuilder, receives
 * its own instance.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GoogleApiManager;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.StorageManager;
import com.brivira.actitens.manager.bluetooth.BLECharacteristicBuilder;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.Module;
import dagger.Provides;

/**
 * Modules provide instructions on how to construct object graphs.
 * Modules contain arbitrary code that returns a built object in
 * Dagger their methods are annotated with @Provides.
 */
@Module
public class ApplicationModule {
    /**
     * Package-private and set once by the constructor; every binding below is derived from it.
     */
    ActiTensApplication mApplication;

    // The constructor that is used when a new graph is obtained.
    public ApplicationModule(ActiTensApplication application) {
        mApplication = application;
    }

    // provide context
    @Provides
    public Context providesApplicationContext() {
        // Returns the application context, not the application object. The Context-taking managers
        // below receive this value.
        return mApplication.getApplicationContext();
    }

    @Provides
    public ActiTensApplication providesApplication() {
        return mApplication;
    }

    @Provides
    public BluetoothDeviceManager providesBluetoothBindManager(Context context,
                                                               DatabaseManager persistentLayerManager,
                                                               BluetoothGattManager bluetoothGattManager) {
        // The constructor takes its arguments in a different order than this method: the Gatt
        // manager comes second and the database manager third.
        return new BluetoothDeviceManager(context, bluetoothGattManager, persistentLayerManager);
    }

    @Provides
    public BluetoothGattManager providesBluetoothGattManager(Context context) {
        return new BluetoothGattManager(context);
    }

    @Provides
    public DatabaseManager providesPersistentLayerManager(Context context) {
        return new DatabaseManager(context);
    }

    @Provides
    public GeneratorStateManager providesGeneratorStateManager(ActiTensApplication application) {
        // The application argument comes from providesApplication, so it is the same mApplication
        // held by this module.
        return new GeneratorStateManager(application);
    }

    @Provides
    public GoogleApiManager providesGoogleApiManager(Context context) {
        return new GoogleApiManager(context);
    }

    @Provides
    public ServiceManager providesServiceManager() {
        return new ServiceManager();
    }

    @Provides
    public StorageManager providesStorageManager(Context context) {
        return new StorageManager(context);
    }

    @Provides
    public BLECharacteristicBuilder providesBLECharacteristicBuilder(BluetoothGattManager bluetoothGattManager) {
        // Being unscoped, the Gatt manager passed here is a fresh one from
        // providesBluetoothGattManager, not the one inside any BluetoothDeviceManager.
        return new BLECharacteristicBuilder(bluetoothGattManager);
    }
}
