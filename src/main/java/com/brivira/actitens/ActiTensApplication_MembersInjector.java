/*
 * Sets the DatabaseManager field of an ActiTensApplication from a Provider, either through
 * injectMembers or through the static helper.
 */
package com.brivira.actitens;

import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiTensApplication_MembersInjector implements MembersInjector<ActiTensApplication> {
  private final Provider<DatabaseManager> mPersistentLayerManagerProvider;

  public ActiTensApplication_MembersInjector(Provider<DatabaseManager> mPersistentLayerManagerProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, on
    // get().
    assert mPersistentLayerManagerProvider != null;
    this.mPersistentLayerManagerProvider = mPersistentLayerManagerProvider;
  }

  public static MembersInjector<ActiTensApplication> create(Provider<DatabaseManager> mPersistentLayerManagerProvider) {
    return new ActiTensApplication_MembersInjector(mPersistentLayerManagerProvider);
  }

  @Override
  public void injectMembers(ActiTensApplication instance) {
    // A null target is rejected with an explicit message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPersistentLayerManager = mPersistentLayerManagerProvider.get();
  }

  /**
   * There is no null check here, so a null instance throws from the field write itself.
   */
  public static void injectMPersistentLayerManager(ActiTensApplication instance, Provider<DatabaseManager> mPersistentLayerManagerProvider) {
    instance.mPersistentLayerManager = mPersistentLayerManagerProvider.get();
  }
}
