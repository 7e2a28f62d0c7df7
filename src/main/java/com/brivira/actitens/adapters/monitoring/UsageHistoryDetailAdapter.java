package com.brivira.actitens.adapters.monitoring;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.ui.views.monitoring.UsageHistorySingleDetailView;

import java.util.List;

/**
 * Shows one program execution per row.
 */
public class UsageHistoryDetailAdapter extends MonitoringDetailAdapter<ProgramExecution> {

    // logcat identifier
    private static final String TAG = "ActiUsageHistoryDetailAdapter";

    /**
     * Creates a new adapter for a program executions list
     * @param executions        program executions to display
     * @param context               context of hosting show
     */
    public UsageHistoryDetailAdapter(List<ProgramExecution> executions, Context context){
        super(executions, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get data of position
        ProgramExecution execution = getItem(position);

        // create view
        if(convertView == null){
            // Rows are built only when no recycled view is offered; a recycled view must be this
            // type for the cast below.
            convertView = new UsageHistorySingleDetailView(parent.getContext());
        }

        // update views
        UsageHistorySingleDetailView usageHistorySingleDetailView = (UsageHistorySingleDetailView) convertView;
        // A recycled view is refilled in full, so stale values from an earlier row do not remain.
        usageHistorySingleDetailView.updateUsageHistory(execution);

        return convertView;
    }

}
