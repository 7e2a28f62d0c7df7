package com.brivira.actitens.ui.views.animation;

import android.view.animation.Interpolator;

/**
 * Interpolator that alternate between two states value : 0.0 to 1.0 value and vice versa.
 * Usually used with alpha property to have a blink animation.
 */
public class SquareInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float input) {
    // Inputs up to and including 0.5 give 0 and anything above gives 1. With REVERSE, each phase
    // switches once at its midpoint.
    return input > 0.5 ? 1.0f : 0.0f;
  }
}
