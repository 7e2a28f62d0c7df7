/*
 * Ties the stepper fragment's container view to ButterKnife. The constructor finds
 * R.id.fragment_container in source and stores it in the fragment, and unbind clears it again.
 */
package com.brivira.actitens.core.programs.fragments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

/**
 * Binds the container that receives the stepper's step views.
 */
public class ProgramInitializationStepperFragment_ViewBinding implements Unbinder {
  private ProgramInitializationStepperFragment target;

  public ProgramInitializationStepperFragment_ViewBinding(ProgramInitializationStepperFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a ViewGroup; the message
    // names the field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mRootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProgramInitializationStepperFragment target = this.target;
    // Guards against unbinding twice: the first unbind sets target to null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
