/*
 * Creates a GeneratorStatePresenter for Dagger, pulling the manager and context from their
 * providers each time get is called.
 */
package com.brivira.actitens.core.generator.presenters;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneratorStatePresenter_Factory implements Factory<GeneratorStatePresenter> {
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;
  private final Provider<Context> contextProvider;

  public GeneratorStatePresenter_Factory(Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider surfaces
    // as an exception in get.
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new presenter from fresh provider values.
   */
  @Override public GeneratorStatePresenter get() {
    return new GeneratorStatePresenter(generatorStateManagerProvider.get(), contextProvider.get());
  }

  public static Factory<GeneratorStatePresenter> create(Provider<GeneratorStateManager> generatorStateManagerProvider, Provider<Context> contextProvider) {
    return new GeneratorStatePresenter_Factory(generatorStateManagerProvider, contextProvider);
  }
}
