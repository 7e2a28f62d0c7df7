/*
 * Binds the initialization activity's fragment container, progress bar and permission-denied text
 * to their views after the base binding has run, and clears them again in unbind before the base
 * unbinds.
 */
package com.brivira.actitens.core.programs.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity_ViewBinding;

public class ProgramInitializationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProgramInitializationActivity target;

  public ProgramInitializationActivity_ViewBinding(ProgramInitializationActivity target) {
    // The one-argument form searches under the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProgramInitializationActivity_ViewBinding(ProgramInitializationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // type, so a layout mismatch shows up at bind time.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.rail_road_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mBluetoothCoarsePermissionDeniedTextView = Utils.findRequiredViewAsType(source, R.id.bluetooth_permission_not_given, "field 'mBluetoothCoarsePermissionDeniedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProgramInitializationActivity target = this.target;
    // A second unbind throws here; target is nulled first so that any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentContainer = null;
    target.mProgressBar = null;
    target.mBluetoothCoarsePermissionDeniedTextView = null;

    super.unbind();
  }
}
