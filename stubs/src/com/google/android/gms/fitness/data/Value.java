// Stand-in for com.google.android.gms.fitness.data.Value (Google Play services): the integer value of a data point field.
package com.google.android.gms.fitness.data;

public class Value {

    private final int mValue;

    Value(int value) {
        mValue = value;
    }

    public int asInt() {
        return mValue;
    }
}
