/*
 * Gates the start of a ProgramInitializationActivity's presenter on the coarse location
 * permission. startPresenterWithCheck either starts the presenter at once or asks the system for
 * the permission. The activity must route the permission answer into onRequestPermissionsResult,
 * which starts the presenter only when the grant results report the permission as given.
 */
package com.brivira.actitens.core.programs.activities;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Checks the runtime permissions needed before the presenter can be started.
 */
final class ProgramInitializationActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STARTPRESENTER = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Request code 0 ties the system's answer back to this check; any other code is ignored below.
     */
    private static final int REQUEST_STARTPRESENTER = 0;

    private ProgramInitializationActivityPermissionsDispatcher() {
    }

    static void startPresenterWithCheck(ProgramInitializationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTPRESENTER)) {
            target.startPresenter();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTPRESENTER, REQUEST_STARTPRESENTER);
        }
    }

    static void onRequestPermissionsResult(ProgramInitializationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTPRESENTER:
                // A denial falls through without calling startPresenter, so the presenter stays
                // unstarted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startPresenter();
                }
                break;
            default:
                break;
        }
    }
}
