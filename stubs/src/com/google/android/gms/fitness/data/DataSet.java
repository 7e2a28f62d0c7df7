// Stand-in for com.google.android.gms.fitness.data.DataSet (Google Play services): the data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

    private final DataType mDataType;
    private final List<DataPoint> mDataPoints = new ArrayList<>();

    public DataSet(DataType dataType) {
        mDataType = dataType;
    }

    public void add(DataPoint dataPoint) {
        mDataPoints.add(dataPoint);
    }

    public DataType getDataType() {
        return mDataType;
    }

    public List<DataPoint> getDataPoints() {
        return mDataPoints;
    }
}
