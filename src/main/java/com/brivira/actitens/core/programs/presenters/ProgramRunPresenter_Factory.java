/*
 * Dagger factory: get builds a new ProgramRunPresenter on each call, taking a Context and a
 * GeneratorStateManager from the two providers at that moment; create is the static entry point
 * that wraps the providers.
 */
package com.brivira.actitens.core.programs.presenters;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramRunPresenter_Factory implements Factory<ProgramRunPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;

  /**
   * The null checks are asserts, so they run only when the JVM has assertions enabled.
   */
  public ProgramRunPresenter_Factory(Provider<Context> contextProvider, Provider<GeneratorStateManager> generatorStateManagerProvider)  {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
  }

  @Override public ProgramRunPresenter get() {  
    return new ProgramRunPresenter(contextProvider.get(), generatorStateManagerProvider.get());
  }

  public static Factory<ProgramRunPresenter> create(Provider<Context> contextProvider, Provider<GeneratorStateManager> generatorStateManagerProvider) {  
    return new ProgramRunPresenter_Factory(contextProvider, generatorStateManagerProvider);
  }
}
