package com.brivira.actitens.core.monitoring.charting;

import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

import java.util.List;

/**
 * Custom implementation of the BubbleDataset, used
 * to override some displaying behaviour.
 * 
 */
public class CustomBubbleDataSet extends BubbleDataSet {

    /**
     * This constructor initiate an instance of CustomBubble dataSet.
     */
    public CustomBubbleDataSet(List<BubbleEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * This method is used to enable the public
     * access to the base class calcMinMax
     * method for a single entry.
     */
    public void calcMinMaxOverride(BubbleEntry e){
        // The protected base method is exposed so callers can widen the data set's min and max
        // with a single entry.
        super.calcMinMax(e);
    }

}
