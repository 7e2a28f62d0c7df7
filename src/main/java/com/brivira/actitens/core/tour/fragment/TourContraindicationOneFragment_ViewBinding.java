/*
 * Binds TourContraindicationOneFragment's description text view by id on construction, failing if
 * it is missing or not a TextView, and nulls it on unbind; a second unbind throws because the
 * target reference is dropped first.
 */
package com.brivira.actitens.core.tour.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class TourContraindicationOneFragment_ViewBinding implements Unbinder {
  private TourContraindicationOneFragment target;

  public TourContraindicationOneFragment_ViewBinding(TourContraindicationOneFragment target,
      View source) {
    this.target = target;

    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tour_contraindication_description, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TourContraindicationOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTextView = null;
  }
}
