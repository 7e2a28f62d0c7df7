/*
 * Supplies a SimpleDateFormat by taking a Context from its provider and calling
 * PainLevelHistoryModule.providesSimpleDateFormat on each get(). The module method constructs a
 * new formatter per call and this factory stores none, so repeated get() calls return distinct
 * "EEE" formatters in the Context's locale. create() builds the factory statically.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class PainLevelHistoryModule_ProvidesSimpleDateFormatFactory
  implements Factory<SimpleDateFormat> {
  private final PainLevelHistoryModule module;
  private final Provider<Context> contextProvider;

  public PainLevelHistoryModule_ProvidesSimpleDateFormatFactory(
      PainLevelHistoryModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleDateFormat get() {
    return Preconditions.checkNotNull(
        module.providesSimpleDateFormat(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleDateFormat> create(
      PainLevelHistoryModule module, Provider<Context> contextProvider) {
    return new PainLevelHistoryModule_ProvidesSimpleDateFormatFactory(module, contextProvider);
  }
}
