/*
 * ButterKnife binding that connects PainAreaTypeFragment's unclear and specific pain buttons to
 * its unclearPainChosen and specificPainChosen methods. The constructor looks up both views and
 * fails if either is missing. It keeps them so unbind can remove the click listeners, and unbind
 * may run only once.
 */
package com.brivira.actitens.core.settings.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class PainAreaTypeFragment_ViewBinding implements Unbinder {
  private PainAreaTypeFragment target;

  private View view2131296652;

  private View view2131296587;

  public PainAreaTypeFragment_ViewBinding(final PainAreaTypeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.unclear_pain_button, "method 'unclearPainChosen'");
    view2131296652 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reports the
    // choice once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unclearPainChosen();
      }
    });
    view = Utils.findRequiredView(source, R.id.specific_pain_button, "method 'specificPainChosen'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.specificPainChosen();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
  }
}
