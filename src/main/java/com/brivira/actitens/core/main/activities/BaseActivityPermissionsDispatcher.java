/*
 * Runs the coarse-location permission check that guards BaseActivity's generator reconnect. It
 * calls the reconnect directly when the permission is already held. Otherwise it asks for the
 * permission with request code 2, and when that result comes back it calls the reconnect only if
 * the permission was granted.
 */
package com.brivira.actitens.core.main.activities;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
  private static final int REQUEST_TRYTOCONNECTSMARTLYTOBONDEDGENERATOR = 2;

  private static final String[] PERMISSION_TRYTOCONNECTSMARTLYTOBONDEDGENERATOR = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

  private BaseActivityPermissionsDispatcher() {
  }

  static void tryToConnectSmartlyToBondedGeneratorWithCheck(BaseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TRYTOCONNECTSMARTLYTOBONDEDGENERATOR)) {
      target.tryToConnectSmartlyToBondedGenerator();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TRYTOCONNECTSMARTLYTOBONDEDGENERATOR, REQUEST_TRYTOCONNECTSMARTLYTOBONDEDGENERATOR);
    }
  }

  static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TRYTOCONNECTSMARTLYTOBONDEDGENERATOR:
        // Ignores any other request code, and does nothing when the permission was denied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.tryToConnectSmartlyToBondedGenerator();
        }
        break;
      default:
        break;
    }
  }
}
