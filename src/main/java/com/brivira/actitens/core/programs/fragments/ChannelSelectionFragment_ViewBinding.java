/*
 * Connects a ChannelSelectionFragment to its inflated layout. The constructor assigns the icon,
 * message and continue fields and attaches click listeners that call complete, onChannelOneTouched
 * and onChannelTwoTouched. It keeps the clickable views so that unbind can detach their listeners
 * and clear every field.
 */
package com.brivira.actitens.core.programs.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class ChannelSelectionFragment_ViewBinding implements Unbinder {
  private ChannelSelectionFragment target;

  private View continueInitializationView;

  private View channelOneTouchView;

  private View channelTwoTouchView;

  public ChannelSelectionFragment_ViewBinding(final ChannelSelectionFragment target,
      View source) {
    this.target = target;

    target.mChannelOne = Utils.findRequiredViewAsType(source, R.id.channel_one, "field 'mChannelOne'", ImageView.class);
    target.mChannelSelectionMessage = Utils.findRequiredViewAsType(source, R.id.channel_selection_message, "field 'mChannelSelectionMessage'", TextView.class);
    target.mChannelTwo = Utils.findRequiredViewAsType(source, R.id.channel_two, "field 'mChannelTwo'", ImageView.class);
    // The continue view is both a field and a click target, so it is found once and then cast; the
    // cast throws if it is not a Button.
    View view = Utils.findRequiredView(source, R.id.continue_initialization, "field 'mContinue' and method 'complete'");
    target.mContinue = Utils.castView(view, R.id.continue_initialization, "field 'mContinue'", Button.class);
    continueInitializationView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not reach complete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    // The touch areas have no field; only their views are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.channel_one_touch, "method 'onChannelOneTouched'");
    channelOneTouchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelOneTouched();
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_two_touch, "method 'onChannelTwoTouched'");
    channelTwoTouchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelTwoTouched();
      }
    });
  }

  @Override
  public void unbind() {
    ChannelSelectionFragment target = this.target;
    // A second unbind throws; target is cleared first so every later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelOne = null;
    target.mChannelSelectionMessage = null;
    target.mChannelTwo = null;
    target.mContinue = null;

    // Listeners are removed as well as references, so the views stop calling into the fragment
    // once the binding is released.
    continueInitializationView.setOnClickListener(null);
    continueInitializationView = null;
    channelOneTouchView.setOnClickListener(null);
    channelOneTouchView = null;
    channelTwoTouchView.setOnClickListener(null);
    channelTwoTouchView = null;
  }
}
