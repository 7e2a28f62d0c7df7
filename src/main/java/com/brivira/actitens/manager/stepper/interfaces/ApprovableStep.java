/*
 * Callback for steps that wait for the user to approve or reject.
 */
package com.brivira.actitens.manager.stepper.interfaces;

public interface ApprovableStep {
    void onUserApproved(boolean approved);
}
