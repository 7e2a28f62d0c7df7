/*
 * ButterKnife binding that looks up the two view groups by id in the inflated layout and stores
 * them on the fragment; unbind nulls them and can succeed only once.
 */
package com.brivira.actitens.core.bluetooth.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class BluetoothPairingFragment_ViewBinding implements Unbinder {
  private BluetoothPairingFragment target;

  @UiThread
  public BluetoothPairingFragment_ViewBinding(BluetoothPairingFragment target, View source) {
    this.target = target;

    // Throws if an id is missing or its view is not a ViewGroup; the quoted string names the field
    // in that error.
    target.mRootPairingView = Utils.findRequiredViewAsType(source, R.id.bluetooth_pairing, "field 'mRootPairingView'", ViewGroup.class);
    target.mBluetoothCoarsePermissionDeniedView = Utils.findRequiredViewAsType(source, R.id.bluetooth_permission_not_given, "field 'mBluetoothCoarsePermissionDeniedView'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothPairingFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootPairingView = null;
    target.mBluetoothCoarsePermissionDeniedView = null;
  }
}
