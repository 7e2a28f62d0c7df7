/*
 * Connects a ProgramListViewFragment to views found under a root view. The constructor fills the
 * pain-area group and label fields and wires the submit button to changePainfulArea, and unbind
 * reverses all of it. One binding object serves a single bind and unbind cycle.
 */
package com.brivira.actitens.core.programs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class ProgramListViewFragment_ViewBinding implements Unbinder {
  private ProgramListViewFragment target;

  private View submitPainAreaButton;

  @UiThread
  public ProgramListViewFragment_ViewBinding(final ProgramListViewFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is absent or the view has another
    // type, instead of leaving the field null.
    target.mPainAreaGroup = Utils.findRequiredViewAsType(source, R.id.pain_area_group, "field 'mPainAreaGroup'", ViewGroup.class);
    target.mBodyPartNameLabel = Utils.findRequiredViewAsType(source, R.id.body_part_name_label, "field 'mBodyPartNameLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_pain_area_button, "method 'changePainfulArea'");
    submitPainAreaButton = view;
    // The debouncing listener ignores clicks that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePainfulArea();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListViewFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPainAreaGroup = null;
    target.mBodyPartNameLabel = null;

    // Clearing the listener stops the button from calling back into the fragment after unbinding.
    submitPainAreaButton.setOnClickListener(null);
    submitPainAreaButton = null;
  }
}
