package com.brivira.actitens.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.components.DaggerServiceComponent;
import com.brivira.actitens.internal.di.modules.ServiceModule;
import com.brivira.actitens.manager.GoogleApiManager;
import com.brivira.actitens.services.model.StepCountModel;
import com.brivira.actitens.utilities.constants.Identifier;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Connects to Google Fit, either only to check that the user allows it (the dummy connection) or
 * to copy the daily step counts of a period into the database.
 */
public class LoadStepDataIntentService extends IntentService {

    public static final String TAG = "ActiLoadStepDataService";

    /**
     * These values travel in the EXTRA_SERVICE_ACTION extra, not as the intent action.
     */
    private static final String ACTION_LOAD_STEP_DATA = "load_step_data";
    private static final String ACTION_DUMMY_CONNECTION = "dummy_connection";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_TO = "to";

    @Inject
    GoogleApiManager mGoogleApiManager;
    @Inject
    CalendarHelper mCalendarHelper;
    @Inject
    StepCountModel mStepCountModel;

    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    public LoadStepDataIntentService() {
        super("LoadStepDataIntentService");
    }

    /**
     * Loads the steps between from and to into the current user's step counts.
     */
    public static void loadStepData(Context context, long userId, Calendar from, Calendar to) {
        Intent intent = new Intent(context, LoadStepDataIntentService.class);
        intent.putExtra(Identifier.EXTRA_SERVICE_ACTION, ACTION_LOAD_STEP_DATA);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TO, to);
        context.startService(intent);
    }

    /**
     * Connects only, which asks the user for access when needed. Success is broadcast as
     * GOOGLE_FIT_SUCCESSFUL.
     */
    public static void makeDummyConnection(Context context, long userId) {
        Intent intent = new Intent(context, LoadStepDataIntentService.class);
        intent.putExtra(Identifier.EXTRA_SERVICE_ACTION, ACTION_DUMMY_CONNECTION);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields are injected here, before any intent is handled.
        DaggerServiceComponent.builder()
                .applicationComponent(((ActiTensApplication) getApplication()).getApplicationComponent())
                .serviceModule(new ServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any value other than the load action is treated as the dummy connection, which carries
        // no from or to.
        final boolean loadStepData = ACTION_LOAD_STEP_DATA.equals(intent.getStringExtra(Identifier.EXTRA_SERVICE_ACTION));
        final Calendar from = (Calendar) intent.getSerializableExtra(EXTRA_FROM);
        final Calendar to = (Calendar) intent.getSerializableExtra(EXTRA_TO);
        final Context context = getApplicationContext();

        // The Fit client answers on the main thread, and the database belongs to it, so the whole
        // exchange runs there; it goes on after this service has stopped.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mGoogleApiManager.setConnectionCallbacks(new GoogleApiManager.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        if (loadStepData) {
                            readSteps(from, to);
                        } else {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Identifier.GOOGLE_FIT_SUCCESSFUL));
                            // The dummy connection only checks access, so it disconnects right
                            // after the broadcast.
                            mGoogleApiManager.disconnect();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }

                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        // The screens resolve the failure, e.g. by asking the user to sign in.
                        Intent failureIntent = new Intent(Identifier.GENERAL_NOTIFICATION);
                        failureIntent.putExtra(Identifier.EXTRA_BROADCAST_TYPE, Identifier.EXTRA_BROADCAST_TYPE_PLAY_SERVICE_ERROR);
                        failureIntent.putExtra(Identifier.EXTRA_FAILED_CONNECTION_RESULT, result);
                        // Ordered, so the receivers get it one at a time by priority, and one of
                        // them can handle it and stop it.
                        context.sendOrderedBroadcast(failureIntent, null);
                    }
                });
                mGoogleApiManager.connect();
            }
        });
    }

    /**
     * Adds the steps from "from" up to the end of its day, or up to "to" if that comes first, to
     * that day, then goes on with the next day; disconnects after the last one. A day read only in
     * part is completed by the next retrieval, which starts where this one ended.
     */
    private void readSteps(final Calendar from, final Calendar to) {
        // The end is midnight after "from", or "to" if that comes earlier. Example: from 10:00 on
        // day 1 and to 14:00 on day 3 give three reads: 10:00 to midnight for day 1, all of day 2,
        // then midnight to 14:00 for day 3.
        final Calendar end = mCalendarHelper.beginningOfTheDay(from);
        end.add(Calendar.DAY_OF_MONTH, 1);
        if (end.after(to)) {
            end.setTimeInMillis(to.getTimeInMillis());
        }
        mGoogleApiManager.readAggregatedStepBetweenDate(from.getTimeInMillis(), end.getTimeInMillis(),
                new ResultCallback<DataReadResult>() {
                    @Override
                    public void onResult(DataReadResult dataReadResult) {
                        // Every point in the range is summed into one count for the day of "from".
                        int steps = 0;
                        for (Bucket bucket : dataReadResult.getBuckets()) {
                            for (DataSet dataSet : bucket.getDataSets()) {
                                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                                    steps += dataPoint.getValue(Field.FIELD_STEPS).asInt();
                                }
                            }
                        }
                        mStepCountModel.addStepsForDate(from, steps);
                        // Stops once end reaches "to". When from equals to, one empty range is
                        // read and the client disconnects. Each next day starts from this
                        // callback, not from a loop.
                        if (end.before(to)) {
                            readSteps(end, to);
                        } else {
                            mGoogleApiManager.disconnect();
                        }
                    }
                });
    }
}
