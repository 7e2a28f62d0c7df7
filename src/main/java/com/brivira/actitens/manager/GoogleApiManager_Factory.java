/*
 * Supplies GoogleApiManager objects for injection: each get() builds a new manager, and so a new
 * unconnected client, from whatever Context the stored provider returns at that moment.
 */
package com.brivira.actitens.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleApiManager_Factory implements Factory<GoogleApiManager> {
  private final Provider<Context> contextProvider;

  public GoogleApiManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleApiManager get() {
    return new GoogleApiManager(contextProvider.get());
  }

  public static Factory<GoogleApiManager> create(Provider<Context> contextProvider) {
    return new GoogleApiManager_Factory(contextProvider);
  }
}
