/*
 * Reads and writes pain-level records in the Realm obtained from DatabaseManager. Each write opens
 * and commits its own transaction on that instance. Every record is linked to a program execution
 * by id and marked as taken before or after that execution, so getPainLevels can return one of
 * each.
 */
package com.brivira.actitens.core.main.model;

import android.util.Pair;

import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.Utilities;

import io.realm.Realm;

import java.util.Date;

import javax.inject.Inject;

@PerActivity
public class PainLevelModel {

    //region Member Variables

    // Persistent entities manager
    private DatabaseManager mDatabaseManager;

    //endregion

    //region Methods

    @Inject
    public PainLevelModel(DatabaseManager persistentLayerManager) {
        mDatabaseManager = persistentLayerManager;
    }

    public void completeEnquiresForExecution(String executionId) {
        // The execution is looked up before the transaction starts. An unknown id still opens and
        // commits an empty transaction.
        ProgramExecution execution = getProgramExecution(executionId);
        mDatabaseManager.getRealmInstance().beginTransaction();
        if (execution != null) {
            execution.setPostExecutionEnquiresCompleted(true);
        }
        mDatabaseManager.getRealmInstance().commitTransaction();
    }

    public PainLevel createNewPainLevel(int level, Date date, String executionId, boolean isBeforeRecord) {
        PainLevel result = null;
        User user = mDatabaseManager.getCurrentUser();

        // Without a valid current user, nothing is written and null is returned.
        if (isUserValid(user))
        {
            Realm realm = mDatabaseManager.getRealmInstance();
            // A missing execution id leaves the record's execution link null instead of failing.
            ProgramExecution execution = getProgramExecution(executionId);

            realm.beginTransaction();
            // The primary key comes from Utilities.nextUniqueId.
            result = realm.createObject(PainLevel.class, Utilities.nextUniqueId());
            result.setDate(date);
            result.setLevel(level);
            result.setProgramExecution(execution);
            result.setUser(user);
            result.setPainArea(user.getCurrentPainArea());
            // true maps to PREEXECUTION and false to POSTEXECUTION. getPainLevels queries on
            // exactly these two moments.
            result.setRecordMoment(isBeforeRecord ? PainLevel.RecordMoment.PREEXECUTION : PainLevel.RecordMoment.POSTEXECUTION);
            realm.commitTransaction();
        }

        return result;
    }

    public boolean isThereAtLeastOnePainLevelRecord() {
        long count = 0;
        User currentUser = mDatabaseManager.getCurrentUser();

        if (currentUser != null) {
            Realm realm = mDatabaseManager.getRealmInstance();
            // Counts only the current user's records. With no user, count stays 0 and the method
            // returns false.
            count = realm.where(PainLevel.class).equalTo("user.id", currentUser.getId()).count();
        }

        return count > 0;
    }

    public ProgramExecution getProgramExecution(String executionId) {
        Realm realm = mDatabaseManager.getRealmInstance();
        return realm.where(ProgramExecution.class).equalTo("id", executionId).findFirst();
    }

    public Pair<PainLevel, PainLevel> getPainLevels(String executionId) {
        Realm realm = mDatabaseManager.getRealmInstance();

        // findFirst yields null when nothing matches, so either half of the Pair may be null. If
        // several records match, only the first is returned.
        PainLevel before = realm.where(PainLevel.class).
                equalTo("programExecution.id", executionId).
                equalTo("recordMoment", PainLevel.RecordMoment.PREEXECUTION.databaseName()).
                findFirst();

        PainLevel after = realm.where(PainLevel.class).
                equalTo("programExecution.id", executionId).
                equalTo("recordMoment", PainLevel.RecordMoment.POSTEXECUTION.databaseName()).
                findFirst();

        return new Pair<>(before, after);
    }

    private boolean isUserValid(User user) {
        boolean result = false;

        // isValid on a Realm object is false once it is deleted or its Realm is closed, so such a
        // user counts as invalid.
        if (user != null && user.isValid()) {
            result = true;
        }

        return result;
    }

    //endregion
}
