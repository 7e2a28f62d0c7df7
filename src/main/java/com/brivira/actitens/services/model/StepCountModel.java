/*
 * Keeps a running daily step total per user in Realm. addStepsForDate looks up the current user's
 * StepCount for the given day and either adds to it or creates a new record, inside one write
 * transaction. Both the lookup and the new record use the calendar helper's beginningOfTheDay
 * value, so calls whose dates share that value add into one record. Nothing is written when there
 * is no current user.
 */
package com.brivira.actitens.services.model;

import com.brivira.actitens.entities.StepCount;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerService;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.Utilities;

import io.realm.Realm;

import java.util.Calendar;

@PerService
public class StepCountModel {
    DatabaseManager mDatabaseManager;

    CalendarHelper mCalendarHelper;

    public StepCountModel(DatabaseManager databaseManager, CalendarHelper calendarHelper) {
        mDatabaseManager = databaseManager;
        mCalendarHelper = calendarHelper;
    }

    /**
     * numberOfSteps is added as given, so a negative count lowers the stored total.
     */
    public void addStepsForDate(Calendar date, int numberOfSteps) {
        User user = mDatabaseManager.getCurrentUser();
        if(user != null) {
            Realm realm = mDatabaseManager.getRealmInstance();

            // The lookup runs before beginTransaction and returns a managed Realm object, so
            // changing its count has to happen inside the transaction that follows.
            StepCount previousRecord = previousRecordForDate(date);

            realm.beginTransaction();

            if(previousRecord != null) {
                previousRecord.setStepCount(previousRecord.getStepCount() + numberOfSteps);
            }
            else {
                Calendar beginningOfTheDay = mCalendarHelper.beginningOfTheDay(date);

                StepCount newRecord = new StepCount();

                newRecord.setId(Utilities.nextUniqueId());
                newRecord.setStepCount(numberOfSteps);
                newRecord.setDayDate(beginningOfTheDay.getTime());
                newRecord.setUser(mDatabaseManager.getCurrentUser());

                // copyToRealm stores a managed copy; the unmanaged newRecord object is not tracked
                // by Realm afterwards.
                realm.copyToRealm(newRecord);
            }

            realm.commitTransaction();
        }
    }

    /**
     * Returns the first StepCount whose user id is the current user's and whose dayDate equals the
     * day's start exactly, or null if there is none. getCurrentUser() is used without a null
     * check, so callers must check for a user first, as addStepsForDate does.
     */
    private StepCount previousRecordForDate(Calendar date) {
        Calendar beginningOfTheDay = mCalendarHelper.beginningOfTheDay(date);

        Realm realm = mDatabaseManager.getRealmInstance();

        return realm.where(StepCount.class)
                .equalTo("user.id", mDatabaseManager.getCurrentUser().getId())
                .equalTo("dayDate", beginningOfTheDay.getTime())
                .findFirst();
    }

}
