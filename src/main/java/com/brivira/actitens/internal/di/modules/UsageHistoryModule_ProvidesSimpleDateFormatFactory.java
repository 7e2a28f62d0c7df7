/*
 * Hands out the SimpleDateFormat that UsageHistoryModule builds from the current Context. The
 * module and a Context provider are stored at construction. Each get() fetches a Context and asks
 * the module again.
 */
package com.brivira.actitens.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

public final class UsageHistoryModule_ProvidesSimpleDateFormatFactory implements Factory<SimpleDateFormat> {
  private final UsageHistoryModule module;
  private final Provider<Context> contextProvider;

  public UsageHistoryModule_ProvidesSimpleDateFormatFactory(UsageHistoryModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SimpleDateFormat get() {  
    // Each call runs the module method anew, giving a formatter for the "EEE" pattern in the
    // current locale. A null result is rejected with the message below.
    return Preconditions.checkNotNull(
        module.providesSimpleDateFormat(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleDateFormat> create(UsageHistoryModule module, Provider<Context> contextProvider) {  
    return new UsageHistoryModule_ProvidesSimpleDateFormatFactory(module, contextProvider);
  }
}
