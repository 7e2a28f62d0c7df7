// Stand-in for com.google.android.gms.fitness.data.DataPoint (Google Play services): one field value of a data set.
package com.google.android.gms.fitness.data;

public class DataPoint {

    private final Field mField;
    private final Value mValue;

    public DataPoint(Field field, int value) {
        mField = field;
        mValue = new Value(value);
    }

    /**
     * Null for a field this point does not carry.
     */
    public Value getValue(Field field) {
        return field == mField ? mValue : null;
    }
}
