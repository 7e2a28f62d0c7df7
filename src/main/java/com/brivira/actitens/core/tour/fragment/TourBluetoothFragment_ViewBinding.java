/*
 * Looks up the pair button, hint text and ask-to-connect group of TourBluetoothFragment by id when
 * constructed, and nulls them again on unbind. Each lookup fails with an error naming the field if
 * the view is missing or has another type.
 */
package com.brivira.actitens.core.tour.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class TourBluetoothFragment_ViewBinding implements Unbinder {
  private TourBluetoothFragment target;

  public TourBluetoothFragment_ViewBinding(TourBluetoothFragment target, View source) {
    this.target = target;

    target.mPairButton = Utils.findRequiredViewAsType(source, R.id.tour_bluetooth_button, "field 'mPairButton'", Button.class);
    target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.tour_bluetooth_text, "field 'mHintTextView'", TextView.class);
    target.mAskToConnectGroup = Utils.findRequiredViewAsType(source, R.id.ask_to_connect, "field 'mAskToConnectGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TourBluetoothFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairButton = null;
    target.mHintTextView = null;
    target.mAskToConnectGroup = null;
  }
}
