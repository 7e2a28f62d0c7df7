/*
 * Supplies PainAreaPresenter instances to Dagger, creating a new presenter with a model from the
 * provider on every get call. newPainAreaPresenter builds one from a model the caller already
 * holds, reaching the package-private constructor from this package.
 */
package com.brivira.actitens.core.settings.presenters;

import com.brivira.actitens.core.settings.models.PainAreaModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PainAreaPresenter_Factory implements Factory<PainAreaPresenter> {
  private final Provider<PainAreaModel> painAreaModelProvider;

  public PainAreaPresenter_Factory(Provider<PainAreaModel> painAreaModelProvider) {  
    assert painAreaModelProvider != null;
    this.painAreaModelProvider = painAreaModelProvider;
  }

  @Override
  public PainAreaPresenter get() {  
    return new PainAreaPresenter(painAreaModelProvider.get());
  }

  public static Factory<PainAreaPresenter> create(Provider<PainAreaModel> painAreaModelProvider) {  
    return new PainAreaPresenter_Factory(painAreaModelProvider);
  }

  public static PainAreaPresenter newPainAreaPresenter(PainAreaModel painAreaModel) {  
    return new PainAreaPresenter(painAreaModel);
  }
}
