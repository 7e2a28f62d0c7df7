package com.brivira.actitens.core.settings.models;

import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.database.DatabaseManager;

/**
 * Model for all operations related to the pain area
 */
@PerActivity
public class PainAreaModel {

    private DatabaseManager mDatabaseManager;

    public PainAreaModel(DatabaseManager databaseManager) {
        mDatabaseManager = databaseManager;
    }

    /**
     * Updates the pain area of the current user.
     *
     * @param painfulArea The pain area
     */
    public void updatePainfulArea(PainLevel.PainArea painfulArea) {
        User user = mDatabaseManager.getCurrentUser();

        // The Realm write must happen between begin and commit, and the user is fetched before the
        // transaction opens.
        mDatabaseManager.getRealmInstance().beginTransaction();
        user.setCurrentPainArea(painfulArea);
        mDatabaseManager.getRealmInstance().commitTransaction();
    }

    /**
     * Returns the current pain area of the current user.
     *
     * @return The pain area
     */
    public PainLevel.PainArea getPainfulArea() {
        // Returns whatever the user holds, which may be null when no area has been chosen yet.
        return mDatabaseManager.getCurrentUser().getCurrentPainArea();
    }
}
