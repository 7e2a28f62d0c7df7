/*
 * Builds an endlessly repeating blink: SquareInterpolator snaps alpha between 0 and 1 at the
 * middle of each 357 ms pass, reversing on every repeat.
 */
package com.brivira.actitens.ui.views.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationFactory {

  public static Animation blinkAnimation() {
    Animation animation = new AlphaAnimation(0.0f, 1.0f);
    animation.setDuration(357);
    animation.setRepeatMode(Animation.REVERSE);
    animation.setRepeatCount(Animation.INFINITE);

    animation.setInterpolator(new SquareInterpolator());

    return animation;
  }
}
