// Stands in for MPAndroidChart's Easing: the easing option the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only EaseInOutSine exists here; the library's enum has many more options.
     */
    public enum EasingOption {
        EaseInOutSine
    }
}
