/*
 * Creates ProgramListPresenter instances for the Dagger dependency graph. On each get call it
 * reads a ProgramListModel, a GeneratorStateManager, a BluetoothDeviceManager and a PainAreaModel
 * from their providers and passes them to the constructor. Unlike the stepper presenter's factory
 * it applies no members injector, so only constructor arguments are supplied.
 */
package com.brivira.actitens.core.programs.presenters;

import com.brivira.actitens.core.programs.model.ProgramListModel;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramListPresenter_Factory implements Factory<ProgramListPresenter> {
  private final Provider<ProgramListModel> programListQueryPerformerProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<BluetoothDeviceManager> bluetoothDeviceManagerProvider;
  private final Provider<PainAreaModel> painAreaModelProvider;

  public ProgramListPresenter_Factory(
      Provider<ProgramListModel> programListQueryPerformerProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider,
      Provider<BluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<PainAreaModel> painAreaModelProvider) {
    // These null checks are active only when Java assertions are enabled.
    assert programListQueryPerformerProvider != null;
    this.programListQueryPerformerProvider = programListQueryPerformerProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert bluetoothDeviceManagerProvider != null;
    this.bluetoothDeviceManagerProvider = bluetoothDeviceManagerProvider;
    assert painAreaModelProvider != null;
    this.painAreaModelProvider = painAreaModelProvider;
  }

  @Override
  public ProgramListPresenter get() {
    // Each call builds a new presenter from the providers' current values.
    return new ProgramListPresenter(
        programListQueryPerformerProvider.get(),
        generatorStateManagerProvider.get(),
        bluetoothDeviceManagerProvider.get(),
        painAreaModelProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<ProgramListPresenter> create(
      Provider<ProgramListModel> programListQueryPerformerProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider,
      Provider<BluetoothDeviceManager> bluetoothDeviceManagerProvider,
      Provider<PainAreaModel> painAreaModelProvider) {
    return new ProgramListPresenter_Factory(
        programListQueryPerformerProvider,
        generatorStateManagerProvider,
        bluetoothDeviceManagerProvider,
        painAreaModelProvider);
  }
}
