/*
 * ButterKnife binding that fills RegulatoryLabelFragment's mVersionNumber with the version_number
 * TextView and fails if that view is missing or of another type. unbind clears the field and
 * throws if called twice.
 */
package com.brivira.actitens.core.settings.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class RegulatoryLabelFragment_ViewBinding implements Unbinder {
  private RegulatoryLabelFragment target;

  public RegulatoryLabelFragment_ViewBinding(RegulatoryLabelFragment target, View source) {
    this.target = target;

    target.mVersionNumber = Utils.findRequiredViewAsType(source, R.id.version_number, "field 'mVersionNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view field can still be
    // reset.
    RegulatoryLabelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionNumber = null;
  }
}
