/*
 * Finds each view of the generator status layout in the source view and stores it in a field of
 * the fragment; a missing id or a view of the wrong type makes the lookup fail. It also attaches
 * click listeners that call the fragment's showRemoteControl and scanForPulseGenerator. unbind
 * reverses all of this: it nulls the fragment's fields, removes both listeners and drops its own
 * references. It may run only once.
 */
package com.brivira.actitens.core.generator.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivira.actitens.R;
import com.brivira.actitens.ui.views.TimeView;

/**
 * Binds the generator status views and wires the scan and remote control buttons; every view is
 * required.
 */
public class GeneratorStateFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null and uses that to tell whether the bindings are already cleared.
   */
  private GeneratorStateFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View showRemoteControlView;

  private View scanForPulseGeneratorView;

  public GeneratorStateFragment_ViewBinding(final GeneratorStateFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is absent or has another
    // type.
    target.mBatteryIcon = Utils.findRequiredViewAsType(source, R.id.battery_icon, "field 'mBatteryIcon'", ImageView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mScanningSection = Utils.findRequiredViewAsType(source, R.id.scanning_section, "field 'mScanningSection'", ViewGroup.class);
    target.mNotFoundSection = Utils.findRequiredViewAsType(source, R.id.not_found_section, "field 'mNotFoundSection'", ViewGroup.class);
    target.mStatusBackground = Utils.findRequiredViewAsType(source, R.id.status_background, "field 'mStatusBackground'", ViewGroup.class);
    target.mNoProgramRunningSection = Utils.findRequiredViewAsType(source, R.id.no_program_running_section, "field 'mNoProgramRunningSection'", ViewGroup.class);
    target.mProgramRunningSection = Utils.findRequiredViewAsType(source, R.id.program_running_section, "field 'mProgramRunningSection'", ViewGroup.class);
    target.mProgramRunningAllSections = Utils.findRequiredViewAsType(source, R.id.program_running_all_sections, "field 'mProgramRunningAllSections'", ViewGroup.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTimeView'", TimeView.class);
    target.mProgramIcon = Utils.findRequiredViewAsType(source, R.id.program_icon, "field 'mProgramIcon'", TextView.class);
    // This one view serves both as a field, through castView, and as a click target, so its
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.show_remote_control, "field 'mShowRemoteControl' and method 'showRemoteControl'");
    target.mShowRemoteControl = Utils.castView(view, R.id.show_remote_control, "field 'mShowRemoteControl'", TextView.class);
    showRemoteControlView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls showRemoteControl only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRemoteControl();
      }
    });
    target.mProgramItemTitle = Utils.findRequiredViewAsType(source, R.id.program_item_title, "field 'mProgramItemTitle'", TextView.class);
    target.mProgramStateTextView = Utils.findRequiredViewAsType(source, R.id.program_state_text_view, "field 'mProgramStateTextView'", TextView.class);
    target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.state_icon, "field 'mStateIcon'", ImageView.class);
    // mBatterySpacer is a plain View, so no cast is needed.
    target.mBatterySpacer = Utils.findRequiredView(source, R.id.battery_spacer, "field 'mBatterySpacer'");
    // This view has no field in the fragment; only its click listener is bound, and
    // scanForPulseGeneratorView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.scan_for_pulse_generator, "method 'scanForPulseGenerator'");
    scanForPulseGeneratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanForPulseGenerator();
      }
    });
  }

  @Override
  public void unbind() {
    GeneratorStateFragment target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBatteryIcon = null;
    target.mStatus = null;
    target.mScanningSection = null;
    target.mNotFoundSection = null;
    target.mStatusBackground = null;
    target.mNoProgramRunningSection = null;
    target.mProgramRunningSection = null;
    target.mProgramRunningAllSections = null;
    target.mTimeView = null;
    target.mProgramIcon = null;
    target.mShowRemoteControl = null;
    target.mProgramItemTitle = null;
    target.mProgramStateTextView = null;
    target.mStateIcon = null;
    target.mBatterySpacer = null;

    // The anonymous listeners hold the fragment; removing them stops the views from keeping it
    // reachable after unbind.
    showRemoteControlView.setOnClickListener(null);
    showRemoteControlView = null;
    scanForPulseGeneratorView.setOnClickListener(null);
    scanForPulseGeneratorView = null;
  }
}
