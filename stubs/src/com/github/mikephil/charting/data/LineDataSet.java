// Stands in for MPAndroidChart's LineDataSet: a data set of points with its line, circle and fill settings.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth;
    private float mCircleRadius;
    private int mCircleColor;
    private int mCircleHoleColor;
    private boolean mDrawFilled;
    private Drawable mFillDrawable;
    private int mHighLightColor;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Keeps the width exactly as given, while MPAndroidChart's setLineWidth clamps it and converts
     * it from dp to pixels.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Keeps any radius as given, while MPAndroidChart converts it from dp and ignores values below
     * 1.
     */
    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    /** Sets one colour for every circle. */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor(int index) {
        return mCircleColor;
    }

    public void setCircleColorHole(int color) {
        mCircleHoleColor = color;
    }

    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }
}
