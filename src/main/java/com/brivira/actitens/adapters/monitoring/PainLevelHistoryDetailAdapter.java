package com.brivira.actitens.adapters.monitoring;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.ui.views.monitoring.PainLevelSingleDetailView;

import java.util.List;

/**
 * Shows one pain level per row, optionally without its date.
 */
public class PainLevelHistoryDetailAdapter extends MonitoringDetailAdapter<PainLevel> {

    // logcat identifier
    private static final String TAG = "ActiPainLevelHistoryDetailAdapter";

    // model to query program information
    private MonitoringDetailModel mMonitoringDetailQueryPerformer;

    /**
     * Passed to every row view, so all rows show or hide the date together.
     */
    private boolean mHideDate;

    /**
     * Creates a new adapter for a program executions list
     * @param painLevels                    pain levels to display
     * @param context                           context of hosting show
     * @param queryPerformer                model to query program information
     */
    public PainLevelHistoryDetailAdapter(List<PainLevel> painLevels,
                                         Context context,
                                         MonitoringDetailModel queryPerformer,
                                         boolean hideDate){
        super(painLevels, context);
        mHideDate = hideDate;
        mMonitoringDetailQueryPerformer = queryPerformer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get data of position
        PainLevel painLevel = getItem(position);

        // create view
        if(convertView == null){
            // Rows are built only when no recycled view is offered; a recycled view must be this
            // type for the cast below.
            convertView = new PainLevelSingleDetailView(parent.getContext());
        }

        // set pain level for view
        PainLevelSingleDetailView painLevelDetailView = (PainLevelSingleDetailView)convertView;
        // Every field is set on each call, because a recycled view still holds the previous row's
        // values.
        painLevelDetailView.updatePainLevelForList(painLevel, mHideDate);

        return convertView;
    }
}
