/*
 * Gates scanSmartlyForVisibleGenerators on the coarse location permission. The check method calls
 * it directly when the permission is already held, or otherwise asks the system using request code
 * 1. The result handler calls it only if every requested permission was granted. The fragment must
 * forward onRequestPermissionsResult here, or the grant path never runs.
 */
package com.brivira.actitens.core.bluetooth.fragments;

import permissions.dispatcher.PermissionUtils;

final class BluetoothPairingFragmentPermissionsDispatcher {
    private static final int REQUEST_SCANSMARTLYFORVISIBLEGENERATORS = 1;

    /**
     * Holds one element, and the same array is used both to check and to request.
     */
    private static final String[] PERMISSION_SCANSMARTLYFORVISIBLEGENERATORS = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

    private BluetoothPairingFragmentPermissionsDispatcher() {
    }

    static void scanSmartlyForVisibleGeneratorsWithCheck(BluetoothPairingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SCANSMARTLYFORVISIBLEGENERATORS)) {
            target.scanSmartlyForVisibleGenerators();
        } else {
            PermissionUtils.requestPermissions(target, PERMISSION_SCANSMARTLYFORVISIBLEGENERATORS, REQUEST_SCANSMARTLYFORVISIBLEGENERATORS);
        }
    }

    static void onRequestPermissionsResult(BluetoothPairingFragment target, int requestCode, int[] grantResults) {
        // Any other request code is ignored.
        switch (requestCode) {
            case REQUEST_SCANSMARTLYFORVISIBLEGENERATORS:
                // On denial nothing happens, so the screen stays on the permission-denied view
                // without scanning.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.scanSmartlyForVisibleGenerators();
                }
                break;
        }
    }
}
