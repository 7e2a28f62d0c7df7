/*
 * Reads chart data from Realm: pain levels, program executions and step counts inside a date
 * range, a full pain level history, and the newest finished program execution. Each method gets a
 * Realm instance from the DatabaseManager and filters on field names of the stored entities. Most
 * methods restrict the query to the current user's id. Results come back as Realm results sorted
 * by a date field.
 */
package com.brivira.actitens.core.monitoring.model;

import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.StepCount;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.manager.database.DatabaseManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.List;

public class ChartModel {
    DatabaseManager mPersistentLayerManager;

    public ChartModel(DatabaseManager persistentLayerManager) {
        mPersistentLayerManager = persistentLayerManager;
    }

    public List<PainLevel> findPainLevels(Calendar calendarFrom, Calendar calendarTo) {
        Realm realm = mPersistentLayerManager.getRealmInstance();

        RealmQuery<PainLevel> query = realm.where(PainLevel.class);
        // The calendars are turned into Dates for the range check on the date field, and results
        // are returned oldest first.
        query.equalTo("user.id", mPersistentLayerManager.getCurrentUser().getId())
                .between("date", calendarFrom.getTime(), calendarTo.getTime());

        return query.findAllSorted("date", Sort.ASCENDING);
    }

    public List<ProgramExecution> findProgramExecutions(Calendar calendarFrom, Calendar calendarTo) {
        Realm realm = mPersistentLayerManager.getRealmInstance();

        RealmQuery<ProgramExecution> query = realm.where(ProgramExecution.class);
        query.equalTo("user.id", mPersistentLayerManager.getCurrentUser().getId())
                .equalTo("postExecutionEnquiresCompleted", true)
                .equalTo("completedSuccessfully", true)
                .between("startDate", calendarFrom.getTime(), calendarTo.getTime());

        // Newest executions come first, unlike pain levels and step counts, which are returned
        // oldest first.
        return query.findAllSorted("startDate", Sort.DESCENDING);
    }

    public ProgramExecution findLastProgramExecutions() {
        Realm realm = mPersistentLayerManager.getRealmInstance();

        RealmQuery<ProgramExecution> query = realm.where(ProgramExecution.class);
        // This matches only executions that completed successfully and also have their
        // post-execution enquiries done. Sorting newest first makes the first element the latest.
        RealmResults<ProgramExecution> programexecs = query.equalTo("postExecutionEnquiresCompleted", true)
                .equalTo("completedSuccessfully", true)
                .findAllSorted("startDate", Sort.DESCENDING);


        // An empty result returns null, so first() is never called on empty results and callers
        // must handle null.
        if ( programexecs.size() == 0)
            return null;
        else
            return programexecs.first();
    }

    public List<StepCount> findStepCount(Calendar calendarFrom, Calendar calendarTo) {
        Realm realm = mPersistentLayerManager.getRealmInstance();

        RealmQuery<StepCount> query = realm.where(StepCount.class);
        query.equalTo("user.id", mPersistentLayerManager.getCurrentUser().getId())
                .between("dayDate", calendarFrom.getTime(), calendarTo.getTime());

        return query.findAllSorted("dayDate", Sort.ASCENDING);

    }

    /**
     * Unlike the range queries, the caller chooses the sort direction, and no date limit applies.
     */
    public List<PainLevel> findAllPainLevelRecord(Sort sort) {
        Realm realm = mPersistentLayerManager.getRealmInstance();

        RealmQuery<PainLevel> query = realm.where(PainLevel.class);

        return query.equalTo("user.id", mPersistentLayerManager.getCurrentUser().getId()).findAllSorted("date", sort);
    }
}
