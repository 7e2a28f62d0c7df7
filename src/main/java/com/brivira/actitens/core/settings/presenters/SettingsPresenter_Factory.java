/*
 * Supplies SettingsPresenter instances to Dagger. It reads a Context, a GeneratorStateManager and
 * a PainAreaModel from their providers and constructs a new presenter on each get call; create
 * offers the same as a static entry point.
 */
package com.brivira.actitens.core.settings.presenters;

import android.content.Context;

import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<GeneratorStateManager> generatorStateManagerProvider;

  private final Provider<PainAreaModel> painAreaModelProvider;

  public SettingsPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider,
      Provider<PainAreaModel> painAreaModelProvider) {  
    // Each provider is checked for null only when Java assertions are enabled; otherwise a null
    // provider is stored and fails later inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert painAreaModelProvider != null;
    this.painAreaModelProvider = painAreaModelProvider;
  }

  @Override
  public SettingsPresenter get() {  
    // Arguments are passed in constructor order, context first, so changing the constructor's
    // parameter order requires changing this call too.
    return new SettingsPresenter(
        contextProvider.get(), generatorStateManagerProvider.get(), painAreaModelProvider.get());
  }

  public static Factory<SettingsPresenter> create(
      Provider<Context> contextProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider,
      Provider<PainAreaModel> painAreaModelProvider) {  
    return new SettingsPresenter_Factory(
        contextProvider, generatorStateManagerProvider, painAreaModelProvider);
  }
}
