/*
 * Reads and updates step-data fields on the current user in Realm: the time of the last step data
 * retrieval and the flag that marks the user as connected with Google Fit. Each method looks up
 * the current user through the DatabaseManager. The writing methods change the user inside a Realm
 * transaction and do nothing when there is no current user.
 */
package com.brivira.actitens.core.monitoring.model;

import com.brivira.actitens.entities.User;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.database.DatabaseManager;

import io.realm.Realm;

import java.util.Date;

@PerActivity
public class PhysicalActivityModel {
    private DatabaseManager mDatabaseManager;

    public PhysicalActivityModel(DatabaseManager databaseManager) {
        mDatabaseManager = databaseManager;
    }

    public void setLastRetrievalOfStepDataForCurrentUser(Date date) {
        User currentUser = mDatabaseManager.getCurrentUser();
        if (currentUser != null) {
            Realm realm = mDatabaseManager.getRealmInstance();
            // The setter runs inside a Realm write transaction, so the new date is stored when the
            // transaction commits.
            realm.beginTransaction();
            currentUser.setLastRetrievalOfStepData(date);
            realm.commitTransaction();
        }
    }

    public User getCurrentlyAuthenticatedUser() {
        return mDatabaseManager.getCurrentUser();
    }

    public boolean isGoogleFitIntegrationAllowed() {
        User user = mDatabaseManager.getCurrentUser();
        // Returns false when there is no current user, so callers can skip step loading without
        // their own null check.
        return user != null && user.isConnectedWithFit();
    }

    public void enableGoogleFitIntegrationForCurrentUser() {
        User currentUser = mDatabaseManager.getCurrentUser();
        if (currentUser != null) {
            Realm realm = mDatabaseManager.getRealmInstance();
            realm.beginTransaction();
            currentUser.setConnectedWithFit(true);
            realm.commitTransaction();
        }
    }

    public void disableGoogleFitIntegrationForCurrentUser() {
        User currentUser = mDatabaseManager.getCurrentUser();
        if (currentUser != null) {
            Realm realm = mDatabaseManager.getRealmInstance();
            realm.beginTransaction();
            currentUser.setConnectedWithFit(false);
            realm.commitTransaction();
        }
    }
}
