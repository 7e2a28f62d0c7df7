/*
 * Binds the seek bar and hint text fields of a PainLevelRecordActivity to views looked up by id,
 * after the base binding binds its own fields. unbind clears them again.
 */
package com.brivira.actitens.core.programs.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity_ViewBinding;
import com.brivira.actitens.ui.views.PainLevelSeekBar;

public class PainLevelRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PainLevelRecordActivity target;

  public PainLevelRecordActivity_ViewBinding(PainLevelRecordActivity target) {
    // Without an explicit source, the lookup root is the window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PainLevelRecordActivity_ViewBinding(PainLevelRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    // The views are required, so a missing id or the wrong view type fails here with the field
    // name in the message.
    target.mPainLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.pain_level_seek_bar, "field 'mPainLevelSeekBar'", PainLevelSeekBar.class);
    target.mHintTV = Utils.findRequiredViewAsType(source, R.id.record_pain_hint, "field 'mHintTV'", TextView.class);
  }

  @Override
  public void unbind() {
    PainLevelRecordActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPainLevelSeekBar = null;
    target.mHintTV = null;

    // This class's fields are nulled before the base binding clears its own.
    super.unbind();
  }
}
