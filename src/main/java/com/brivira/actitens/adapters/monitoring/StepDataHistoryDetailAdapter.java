package com.brivira.actitens.adapters.monitoring;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivira.actitens.entities.StepCount;
import com.brivira.actitens.ui.views.monitoring.StepDataSingleDetailView;

import java.util.List;

/**
 * Shows the day and step total for each step count entry.
 */
public class StepDataHistoryDetailAdapter extends MonitoringDetailAdapter<StepCount> {

    // logcat identifier
    private static final String TAG = "ActiStepDataHistoryDetailAdapter";

    /**
     * Creates a new adapter for a program executions list
     * @param stepCounts                    step counts to display
     * @param context                           context of hosting show
     */
    public StepDataHistoryDetailAdapter(List<StepCount> stepCounts, Context context){
        super(stepCounts, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get data of position
        StepCount stepCount = getItem(position);

        // create view
        if(convertView == null){
            // Rows are built only when no recycled view is offered; a recycled view must be this
            // type for the cast below.
            convertView = new StepDataSingleDetailView(parent.getContext());
        }
        // update view
        StepDataSingleDetailView stepDataSingleDetailView = (StepDataSingleDetailView) convertView;
        // getItem gives null only for an empty list, and then no row is asked for, so stepCount is
        // not null here.
        stepDataSingleDetailView.updateStepData(stepCount.getDayDate(), stepCount.getStepCount());

        return convertView;
    }

}
