/*
 * Binds the bottom navigation view of MainNavigationActivity on top of the bindings made by the
 * BaseActivity binding, and clears it again on unbind.
 */
package com.brivira.actitens.core.main.activities;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class MainNavigationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainNavigationActivity target;

  public MainNavigationActivity_ViewBinding(MainNavigationActivity target) {
    // With no view given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainNavigationActivity_ViewBinding(MainNavigationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if bottom_navigation is missing or is not a BottomNavigationView.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    MainNavigationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationView = null;

    super.unbind();
  }
}
