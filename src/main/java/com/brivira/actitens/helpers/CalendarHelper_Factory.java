/*
 * Dagger factory kept as a single enum constant. Each get returns a new CalendarHelper, which
 * needs no dependencies.
 */
package com.brivira.actitens.helpers;

import dagger.internal.Factory;

public enum CalendarHelper_Factory implements Factory<CalendarHelper> {
  INSTANCE;

  @Override
  public CalendarHelper get() {
    return new CalendarHelper();
  }

  public static Factory<CalendarHelper> create() {
    return INSTANCE;
  }
}
