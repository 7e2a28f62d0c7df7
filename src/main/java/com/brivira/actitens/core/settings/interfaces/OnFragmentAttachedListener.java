package com.brivira.actitens.core.settings.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Interface via which an attached settings fragment can change the up button of its host.
 */
public interface OnFragmentAttachedListener {
    /**
     * Lets the host swap its up button icon, for example when a fragment needs a different back
     * affordance.
     */
    void onChangeUpButton(Drawable upDrawable);
}
