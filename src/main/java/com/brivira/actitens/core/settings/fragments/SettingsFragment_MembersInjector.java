/*
 * Fills the two @Inject fields of SettingsFragment, the BluetoothDeviceManager and the
 * SettingsPresenter, from the providers given at construction. It writes the fields directly,
 * which works only because they are package-private and this class sits in the same package.
 * injectMembers sets both fields, and the static helpers each set one field from a provider passed
 * to them.
 */
package com.brivira.actitens.core.settings.fragments;

import com.brivira.actitens.core.settings.presenters.SettingsPresenter;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider;

    private final Provider<SettingsPresenter> mSettingsPresenterProvider;

    public SettingsFragment_MembersInjector(
            Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider,
            Provider<SettingsPresenter> mSettingsPresenterProvider
    ) {
        // These asserts run only when assertions are enabled in the runtime, so a null provider
        // may otherwise surface later, when get is called.
        assert mBluetoothDeviceManagerProvider != null;
        this.mBluetoothDeviceManagerProvider = mBluetoothDeviceManagerProvider;
        assert mSettingsPresenterProvider != null;
        this.mSettingsPresenterProvider = mSettingsPresenterProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider,
            Provider<SettingsPresenter> mSettingsPresenterProvider
    ) {
        return new SettingsFragment_MembersInjector(mBluetoothDeviceManagerProvider, mSettingsPresenterProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // A null target fails at once with a descriptive NullPointerException instead of failing
        // on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the providers again. Whether the fragment gets a fresh or a shared
        // instance depends on how each provider is scoped.
        instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
        instance.mSettingsPresenter = mSettingsPresenterProvider.get();
    }

    public static void injectMBluetoothDeviceManager(SettingsFragment instance,
                                                     Provider<BluetoothDeviceManager> mBluetoothDeviceManagerProvider) {
        instance.mBluetoothDeviceManager = mBluetoothDeviceManagerProvider.get();
    }

    public static void injectMSettingsPresenter(SettingsFragment instance,
                                                Provider<SettingsPresenter> mSettingsPresenterProvider) {
        instance.mSettingsPresenter = mSettingsPresenterProvider.get();
    }
}
