// Stands in for MPAndroidChart's BubbleData: the data sets of a bubble chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleData extends BarLineScatterCandleBubbleData<IBubbleDataSet> {
    public BubbleData(List<IBubbleDataSet> dataSets) {
        super(dataSets);
    }
}
