/*
 * Binds the two text views of TourAccessibilityFragment, the accessibility text and the welcome
 * text, from an inflated view tree. The constructor fills both fields at once and fails through
 * the required-view lookup if either id is missing or has another type. unbind nulls them and may
 * run only once, since a second call finds the target already cleared and throws.
 */
package com.brivira.actitens.core.tour.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class TourAccessibilityFragment_ViewBinding implements Unbinder {
  private TourAccessibilityFragment target;

  public TourAccessibilityFragment_ViewBinding(TourAccessibilityFragment target, View source) {
    this.target = target;

    target.mAccessibilityTextView = Utils.findRequiredViewAsType(source, R.id.accessibility_text, "field 'mAccessibilityTextView'", TextView.class);
    target.mWelcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcome_actitens, "field 'mWelcomeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TourAccessibilityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccessibilityTextView = null;
    target.mWelcomeTextView = null;
  }
}
