/*
 * Supplies PainAreaTypePresenter instances to Dagger, creating a new one from the provided
 * PainAreaModel on each get call.
 */
package com.brivira.actitens.core.settings.presenters;

import com.brivira.actitens.core.settings.models.PainAreaModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PainAreaTypePresenter_Factory implements Factory<PainAreaTypePresenter> {
  private final Provider<PainAreaModel> painAreaModelProvider;

  public PainAreaTypePresenter_Factory(Provider<PainAreaModel> painAreaModelProvider) {  
    assert painAreaModelProvider != null;
    this.painAreaModelProvider = painAreaModelProvider;
  }

  @Override
  public PainAreaTypePresenter get() {  
    return new PainAreaTypePresenter(painAreaModelProvider.get());
  }

  public static Factory<PainAreaTypePresenter> create(Provider<PainAreaModel> painAreaModelProvider) {  
    return new PainAreaTypePresenter_Factory(painAreaModelProvider);
  }

  /**
   * Builds a presenter from a model the caller already holds; it lives in the presenter's package
   * so it can call the package-private constructor.
   */
  public static PainAreaTypePresenter newPainAreaTypePresenter(PainAreaModel painAreaModel) {  
    return new PainAreaTypePresenter(painAreaModel);
  }
}
