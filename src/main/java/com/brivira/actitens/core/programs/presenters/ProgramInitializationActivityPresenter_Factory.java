/*
 * Dagger factory that builds ProgramInitializationActivityPresenter from a Context provider and a
 * GeneratorStateManager provider; because it is in the same package, it can call the presenter's
 * package-private constructor.
 */
package com.brivira.actitens.core.programs.presenters;

import android.content.Context;

import com.brivira.actitens.manager.GeneratorStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramInitializationActivityPresenter_Factory implements Factory<ProgramInitializationActivityPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<GeneratorStateManager> generatorStateManagerProvider;

  public ProgramInitializationActivityPresenter_Factory(Provider<Context> contextProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise null providers are kept
    // until get() uses them.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert generatorStateManagerProvider != null;
    this.generatorStateManagerProvider = generatorStateManagerProvider;
  }

  @Override
  public ProgramInitializationActivityPresenter get() {
    // No instance is kept: each call constructs a new presenter from the current provider values.
    return new ProgramInitializationActivityPresenter(contextProvider.get(), generatorStateManagerProvider.get());
  }

  public static Factory<ProgramInitializationActivityPresenter> create(Provider<Context> contextProvider,
      Provider<GeneratorStateManager> generatorStateManagerProvider) {
    return new ProgramInitializationActivityPresenter_Factory(contextProvider, generatorStateManagerProvider);
  }

  /**
   * Builds a presenter from objects the caller already has, skipping the providers.
   */
  public static ProgramInitializationActivityPresenter newProgramInitializationActivityPresenter(Context context, GeneratorStateManager generatorStateManager) {
    return new ProgramInitializationActivityPresenter(context, generatorStateManager);
  }
}
