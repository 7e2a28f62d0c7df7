/*
 * Supplies PhysicalActivityHistoryChartGenerator instances to the dependency graph. Each get()
 * takes a Context from the injected provider and hands it to
 * ChartModule.providesStepCountHistoryChartGenerator, and the factory keeps no instance of its
 * own. create() is the static way to build the factory from the same two dependencies.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChartModule_ProvidesStepCountHistoryChartGeneratorFactory
  implements Factory<PhysicalActivityHistoryChartGenerator> {
  private final ChartModule module;
  private final Provider<Context> contextProvider;

  public ChartModule_ProvidesStepCountHistoryChartGeneratorFactory(ChartModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PhysicalActivityHistoryChartGenerator get() {
    // A null from the module method becomes an immediate NullPointerException with this message,
    // so null never reaches the injection site.
    return Preconditions.checkNotNull(
        module.providesStepCountHistoryChartGenerator(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PhysicalActivityHistoryChartGenerator> create(ChartModule module, Provider<Context> contextProvider) {
    return new ChartModule_ProvidesStepCountHistoryChartGeneratorFactory(module, contextProvider);
  }
}
