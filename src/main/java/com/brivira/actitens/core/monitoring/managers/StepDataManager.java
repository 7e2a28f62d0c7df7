package com.brivira.actitens.core.monitoring.managers;

import android.content.Context;

import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.services.LoadStepDataIntentService;

import java.util.Calendar;
import java.util.Date;

/**
 * Handles when should the data be loaded as well as checks
 */
@PerActivity
public class StepDataManager {

    private Context mContext;

    // TIME BETWEEN RETRIEVAL OF DATA IN MS
    public final static int TIME_INTERVAL_BETWEEN_RETRIEVAL =  12 * 60 * 60 * 1000; // 12 hours

    private PhysicalActivityModel mPhysicalActivityModel;
    private CalendarHelper mCalendarHelper;

    public StepDataManager(Context context, PhysicalActivityModel loadStepDataQueryPerformer, CalendarHelper calendarHelper) {
        mPhysicalActivityModel = loadStepDataQueryPerformer;
        mCalendarHelper = calendarHelper;
        mContext = context;
    }


    /**
     * Checks when was the last time retrieval of data was done. If it was more than
     * {@see StepDataManager#TIME_INTERVAL_BETWEEN_RETRIEVAL} milliseconds ago, then load the data
     * into database and update the database to reflect the last retrieval date.
     */
    public void loadStepData(Context context) {
        // Nothing happens unless the current user exists and has Fit connected, so a missing user
        // never reaches the user lookups below.
        if (isGoogleFitIntegrationAllowed()) {
            User user = mPhysicalActivityModel.getCurrentlyAuthenticatedUser();
            Date date = user.getLastRetrievalOfStepData();

            // The first call only records the current time and loads nothing, so the first
            // download covers the span starting at this moment.
            if (date == null) {
                // no data retrieved yet, only remember the current date
                mPhysicalActivityModel.setLastRetrievalOfStepDataForCurrentUser(mCalendarHelper.getNewCalendarInstance().getTime());
            } else {
                Calendar calendarLastRetrieval = mCalendarHelper.getNewCalendarInstance();
                // turn users last retrieval date into calendar
                calendarLastRetrieval.setTime(date);

                Calendar calendarNewRetrieval = mCalendarHelper.getNewCalendarInstance();

                // check if enough time elapsed since last retrieval
                if (calendarNewRetrieval.getTimeInMillis() >
                        (calendarLastRetrieval.getTimeInMillis() + TIME_INTERVAL_BETWEEN_RETRIEVAL)) {
                    // trigger the data download
                    mPhysicalActivityModel.setLastRetrievalOfStepDataForCurrentUser(calendarNewRetrieval.getTime());


                    // Both calendars are passed, so the service loads the span from the previous
                    // retrieval up to now.
                    LoadStepDataIntentService.loadStepData(context, user.getId(), calendarLastRetrieval, calendarNewRetrieval);
                }
            }
        }
    }

    public void tryToEnableGoogleFitIntegration(Context context) {
        User user = mPhysicalActivityModel.getCurrentlyAuthenticatedUser();

        // The connection is made for the current user, who must exist here; the user is not
        // checked for null.
        LoadStepDataIntentService.makeDummyConnection(context, user.getId());
    }

    public boolean isGoogleFitIntegrationAllowed() {
        return mPhysicalActivityModel.isGoogleFitIntegrationAllowed();
    }

    public void enableGoogleFitIntegrationForCurrentUser() {
        mPhysicalActivityModel.enableGoogleFitIntegrationForCurrentUser();
    }

    public void disableGoogleFitIntegration() {
        mPhysicalActivityModel.disableGoogleFitIntegrationForCurrentUser();
    }
}
