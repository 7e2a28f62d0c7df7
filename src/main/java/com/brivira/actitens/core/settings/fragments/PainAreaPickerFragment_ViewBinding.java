/*
 * Connects five views of the pain area picker layout to the fragment's fields on construction and
 * sets the same fields back to null on unbind, so the fragment stops holding its views once they
 * are gone. A binding can be used only once: after unbind its target is null and another unbind
 * throws IllegalStateException.
 */
package com.brivira.actitens.core.settings.fragments;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.brivira.actitens.R;

/**
 * Binds the body web view, the gender choice, the side tabs, the body part label and the progress
 * bar of the pain area picker; all five views are required.
 */
public class PainAreaPickerFragment_ViewBinding implements Unbinder {
  private PainAreaPickerFragment target;

  public PainAreaPickerFragment_ViewBinding(PainAreaPickerFragment target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a wrong view type. If one fails, the fields assigned
    // before it stay set and the ones after it are never assigned.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mGenderChoice = Utils.findRequiredViewAsType(source, R.id.segmented_button_group, "field 'mGenderChoice'", SegmentedButtonGroup.class);
    target.mBodyPartNameLabel = Utils.findRequiredViewAsType(source, R.id.body_pain_label, "field 'mBodyPartNameLabel'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PainAreaPickerFragment target = this.target;
    // The target is read before it is cleared, so the fields below can still be reset through the
    // local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mGenderChoice = null;
    target.mBodyPartNameLabel = null;
    target.mTabLayout = null;
    target.mProgressBar = null;
  }
}
