/*
 * Wraps a Google Play services client that reads fitness history, builds it once in the
 * constructor and relays its connection events to one optional listener. Construction does not
 * connect; connect() and disconnect() drive the client's lifecycle. readAggregatedStepBetweenDate
 * issues an asynchronous query whose result goes to the caller's callback. The listener in
 * mConnectionCallbacks is read at event time, so one set later receives only events from then on.
 */
package com.brivira.actitens.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.concurrent.TimeUnit;

public class GoogleApiManager {
    public static final String TAG = "ActiGoogleApiManager";
    Context mContext;
    private GoogleApiClient mClient;
    private ConnectionCallbacks mConnectionCallbacks;

    public GoogleApiManager(Context context) {
        mContext = context;
        initializeApi();
    }

    /**
     * start and end are read as milliseconds, and steps are summed into one-day buckets, so a
     * range of 3 × 86,400,000 ms yields three daily totals. The call returns at once and the
     * result arrives through resultCallback.
     */
    public void readAggregatedStepBetweenDate(long start, long end, ResultCallback<DataReadResult> resultCallback) {
        PendingResult<DataReadResult> result =
                Fitness.HistoryApi.readData(mClient,
                        new DataReadRequest.Builder()
                                .setTimeRange(start, end, TimeUnit.MILLISECONDS)
                                .bucketByTime(1, TimeUnit.DAYS)
                                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                                .build());
        result.setResultCallback(resultCallback);
    }

    private void initializeApi() {
        // Only a missing client is built, so a second call would keep the existing client rather
        // than replace it.
        if (mClient == null) {
            this.mClient = new GoogleApiClient.Builder(mContext)
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                            Log.d(TAG, "Connection successful!");
                            // With no listener set, connection events are only logged and then
                            // dropped.
                            if (mConnectionCallbacks != null)
                                mConnectionCallbacks.onConnected(bundle);
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.d(TAG, "Connection failed");
                            if (mConnectionCallbacks != null)
                                mConnectionCallbacks.onConnectionSuspended(i);
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d(TAG, "Connection failed");
                            if (mConnectionCallbacks != null)
                                mConnectionCallbacks.onConnectionFailed(connectionResult);
                        }
                    })
                    .build();
        }
    }

    /**
     * Only one listener is kept, and a new one replaces the old; passing null stops the relaying.
     */
    public void setConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
        mConnectionCallbacks = connectionCallbacks;
    }

    /**
     * Delegates to the client that the constructor always creates through initializeApi.
     */
    public void connect() {
        mClient.connect();
    }

    public void disconnect() {
        mClient.disconnect();
    }

    /**
     * Mirrors the client's two connection callbacks plus its failure listener, so one object can
     * receive all three events.
     */
    public interface ConnectionCallbacks {

        /**
         * Called when the client is connected to Google Play services.
         *
         * @param bundle Bundle of data provided to clients by Google Play services.
         */
        void onConnected(Bundle bundle);

        /**
         * Called when the client connection is suspended.
         *
         * @param i The reason for the suspension.
         */
        void onConnectionSuspended(int i);

        /**
         * Called when there was an error connecting the client to the service.
         */
        void onConnectionFailed(ConnectionResult result);
    }
}
