/*
 * Supplies PhysicalActivityHistoryChartGenerator instances by taking a Context from its provider
 * and passing it to PhysicalActivityHistoryModule.providesPhysicalActivityHistoryChartGenerator.
 * It stores no generator, so every get() calls the module method again and receives a newly
 * constructed one. create() is the static way to build the factory.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryChartGeneratorFactory
  implements Factory<PhysicalActivityHistoryChartGenerator> {
  private final PhysicalActivityHistoryModule module;
  private final Provider<Context> contextProvider;

  public PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryChartGeneratorFactory(
      PhysicalActivityHistoryModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhysicalActivityHistoryChartGenerator get() {
    // If the module method returned null, this check would throw a NullPointerException with the
    // message below instead of handing null to the injection site.
    return Preconditions.checkNotNull(
        module.providesPhysicalActivityHistoryChartGenerator(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhysicalActivityHistoryChartGenerator> create(
      PhysicalActivityHistoryModule module, Provider<Context> contextProvider) {
    return new PhysicalActivityHistoryModule_ProvidesPhysicalActivityHistoryChartGeneratorFactory(
        module, contextProvider);
  }
}
