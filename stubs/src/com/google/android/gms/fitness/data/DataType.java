// Stand-in for com.google.android.gms.fitness.data.DataType (Google Play services): the step data types the app reads.
package com.google.android.gms.fitness.data;

public class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta.aggregate");

    private final String mName;

    private DataType(String name) {
        mName = name;
    }
}
