// Stands in for MPAndroidChart's BubbleDataSet: a data set of bubbles that also tracks the largest size.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> implements IBubbleDataSet {
    // No initialiser: the super constructor has already set it through calcMinMax.
    private float mMaxSize;
    private float mHighlightCircleWidth;

    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected void calcMinMax(BubbleEntry e) {
        super.calcMinMax(e);
        mMaxSize = Math.max(mMaxSize, e.getSize());
    }

    public float getMaxSize() {
        return mMaxSize;
    }

    /**
     * Kept as given; the library converts this width from dp to pixels.
     */
    public void setHighlightCircleWidth(float width) {
        mHighlightCircleWidth = width;
    }

    public float getHighlightCircleWidth() {
        return mHighlightCircleWidth;
    }
}
