// Stand-in for com.google.android.gms.fitness.data.Bucket (Google Play services): the aggregated data of one time bucket.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Bucket {

    private final long mStartTimeMillis;
    private final long mEndTimeMillis;
    private final DataSet mDataSet;

    public Bucket(long startTimeMillis, long endTimeMillis, DataSet dataSet) {
        mStartTimeMillis = startTimeMillis;
        mEndTimeMillis = endTimeMillis;
        mDataSet = dataSet;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(mStartTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(mEndTimeMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataSet> getDataSets() {
        return Collections.singletonList(mDataSet);
    }

    /**
     * Null for a type this bucket does not hold.
     */
    public DataSet getDataSet(DataType dataType) {
        return dataType == mDataSet.getDataType() ? mDataSet : null;
    }
}
