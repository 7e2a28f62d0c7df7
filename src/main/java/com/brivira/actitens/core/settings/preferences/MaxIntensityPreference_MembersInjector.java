/*
 * Sets the DatabaseManager field of a MaxIntensityPreference from a provider. It works either
 * through an injector instance's injectMembers or through the static helper that takes the
 * provider directly.
 */
package com.brivira.actitens.core.settings.preferences;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MaxIntensityPreference_MembersInjector implements MembersInjector<MaxIntensityPreference> {
  private final Provider<DatabaseManager> mPersistentLayerManagerProvider;

  public MaxIntensityPreference_MembersInjector(Provider<DatabaseManager> mPersistentLayerManagerProvider) {  
    assert mPersistentLayerManagerProvider != null;
    this.mPersistentLayerManagerProvider = mPersistentLayerManagerProvider;
  }

  public static MembersInjector<MaxIntensityPreference> create(Provider<DatabaseManager> mPersistentLayerManagerProvider) {  
    return new MaxIntensityPreference_MembersInjector(mPersistentLayerManagerProvider);
  }

  @Override
  public void injectMembers(MaxIntensityPreference instance) {  
    // Rejects a null target with a NullPointerException before touching the field; the static
    // helper below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which is why this class must sit in the same
    // package as the preference.
    instance.mPersistentLayerManager = mPersistentLayerManagerProvider.get();
  }

  public static void injectMPersistentLayerManager(MaxIntensityPreference instance, Provider<DatabaseManager> mPersistentLayerManagerProvider) {  
    instance.mPersistentLayerManager = mPersistentLayerManagerProvider.get();
  }
}
