/*
 * Dagger members injector that sets the fragment's presenter field from a provider. Field
 * injection is used because Android creates fragments itself, so no constructor injection is
 * possible. Writing the field directly works because it is package-private and this class is in
 * the same package. injectMembers checks for a null fragment; the static helper does not.
 */
package com.brivira.actitens.core.generator.fragments;

import com.brivira.actitens.core.generator.presenters.GeneratorStatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneratorStateFragment_MembersInjector
    implements MembersInjector<GeneratorStateFragment> {
  private final Provider<GeneratorStatePresenter> mGeneratorStatePresenterProvider;

  public GeneratorStateFragment_MembersInjector(
      Provider<GeneratorStatePresenter> mGeneratorStatePresenterProvider) {
    assert mGeneratorStatePresenterProvider != null;
    this.mGeneratorStatePresenterProvider = mGeneratorStatePresenterProvider;
  }

  public static MembersInjector<GeneratorStateFragment> create(
      Provider<GeneratorStatePresenter> mGeneratorStatePresenterProvider) {
    return new GeneratorStateFragment_MembersInjector(mGeneratorStatePresenterProvider);
  }

  @Override
  public void injectMembers(GeneratorStateFragment instance) {
    if (instance == null) {
      // A null fragment fails here with a clear message instead of a bare NullPointerException on
      // the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGeneratorStatePresenter = mGeneratorStatePresenterProvider.get();
  }

  /**
   * Has no null check, so a null fragment gives a plain NullPointerException on the field write.
   * Each call asks the provider for a new value.
   */
  public static void injectMGeneratorStatePresenter(
      GeneratorStateFragment instance,
      Provider<GeneratorStatePresenter> mGeneratorStatePresenterProvider) {
    instance.mGeneratorStatePresenter = mGeneratorStatePresenterProvider.get();
  }
}
