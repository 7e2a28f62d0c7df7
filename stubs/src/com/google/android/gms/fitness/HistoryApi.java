// Stand-in for com.google.android.gms.fitness.HistoryApi (Google Play services): Fit history read from step samples held here.
package com.google.android.gms.fitness;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Step samples (TYPE_STEP_COUNT_DELTA) are added with addSteps by the start and tests; readData
 * sums them into buckets of the requested width over the requested range.
 */
public class HistoryApi {

    private static final TreeMap<Long, Integer> sSteps = new TreeMap<>();

    /**
     * Records a step delta at the given time in milliseconds; samples at the same time add up.
     */
    public static synchronized void addSteps(long timeMillis, int steps) {
        Integer held = sSteps.get(timeMillis);
        sSteps.put(timeMillis, held == null ? steps : held + steps);
    }

    public static synchronized void clearSteps() {
        sSteps.clear();
    }

    /**
     * A bucket without samples has an empty data set.
     */
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        List<Bucket> buckets = new ArrayList<>();
        // The client is ignored in this stub. Samples come from addSteps, not from a connected Fit
        // account.
        for (long start = request.getStartTimeMillis(); start < request.getEndTimeMillis(); start += request.getBucketDurationMillis()) {
            long end = Math.min(start + request.getBucketDurationMillis(), request.getEndTimeMillis());
            DataSet dataSet = new DataSet(request.getAggregatedOutputType());
            int steps = 0;
            boolean sampled = false;
            synchronized (HistoryApi.class) {
                for (int sample : sSteps.subMap(start, end).values()) {
                    steps += sample;
                    sampled = true;
                }
            }
            if (sampled) {
                dataSet.add(new DataPoint(Field.FIELD_STEPS, steps));
            }
            buckets.add(new Bucket(start, end, dataSet));
        }
        final DataReadResult result = new DataReadResult(buckets);
        return new PendingResult<DataReadResult>() {
            @Override
            public void setResultCallback(final ResultCallback<? super DataReadResult> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        };
    }
}
