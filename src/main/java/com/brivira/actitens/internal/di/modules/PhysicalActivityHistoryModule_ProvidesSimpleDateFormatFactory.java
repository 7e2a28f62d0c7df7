/*
 * Supplies a SimpleDateFormat by taking a Context from its provider and calling
 * PhysicalActivityHistoryModule.providesSimpleDateFormat on each get(). That module method
 * constructs a new "EEE" formatter in the Context's locale per call, and this factory stores none,
 * so repeated get() calls return distinct formatters. create() builds the factory statically.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class PhysicalActivityHistoryModule_ProvidesSimpleDateFormatFactory
  implements Factory<SimpleDateFormat> {
  private final PhysicalActivityHistoryModule module;
  private final Provider<Context> contextProvider;

  public PhysicalActivityHistoryModule_ProvidesSimpleDateFormatFactory(
      PhysicalActivityHistoryModule module, Provider<Context> contextProvider) {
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
      PhysicalActivityHistoryModule module, Provider<Context> contextProvider) {
    return new PhysicalActivityHistoryModule_ProvidesSimpleDateFormatFactory(
        module, contextProvider);
  }
}
