// Stand-in for com.google.android.gms.fitness.request.DataReadRequest (Google Play services): an aggregated, time-bucketed read.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class DataReadRequest {

    private final long mStartTimeMillis;
    private final long mEndTimeMillis;
    private final long mBucketDurationMillis;
    private final DataType mAggregatedOutputType;

    private DataReadRequest(Builder builder) {
        mStartTimeMillis = builder.mStartTimeMillis;
        mEndTimeMillis = builder.mEndTimeMillis;
        mBucketDurationMillis = builder.mBucketDurationMillis;
        mAggregatedOutputType = builder.mAggregatedOutputType;
    }

    public long getStartTimeMillis() {
        return mStartTimeMillis;
    }

    public long getEndTimeMillis() {
        return mEndTimeMillis;
    }

    public long getBucketDurationMillis() {
        return mBucketDurationMillis;
    }

    public DataType getAggregatedOutputType() {
        return mAggregatedOutputType;
    }

    public static class Builder {

        private long mStartTimeMillis;
        private long mEndTimeMillis;
        private long mBucketDurationMillis;
        private DataType mAggregatedOutputType;

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            mStartTimeMillis = timeUnit.toMillis(start);
            mEndTimeMillis = timeUnit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            mBucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        /**
         * Only step deltas are held, so the input type is the one the app asks for.
         */
        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            mAggregatedOutputType = outputDataType;
            return this;
        }

        /**
         * This stub's build checks nothing, whereas the library's builder throws an exception when
         * no data type has been added or no valid time range has been set.
         */
        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }
}
