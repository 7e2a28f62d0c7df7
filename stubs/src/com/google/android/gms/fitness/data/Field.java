// Stand-in for com.google.android.gms.fitness.data.Field (Google Play services): the step count field of a data point.
package com.google.android.gms.fitness.data;

public class Field {

    public static final Field FIELD_STEPS = new Field("steps");

    private final String mName;

    private Field(String name) {
        mName = name;
    }
}
