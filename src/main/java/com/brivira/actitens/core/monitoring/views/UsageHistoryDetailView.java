package com.brivira.actitens.core.monitoring.views;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.brivira.actitens.entities.programs.ProgramExecution;

import java.util.ArrayList;
import java.util.Date;

/**
 * View that is used for Usage history detail view.
 */
public interface UsageHistoryDetailView extends MonitoringDetailView {

    //*********************************************************
    // Single Visualization
    //*********************************************************

    /**
     * Updates view with single usage history execution.
     * @param data Execution which is visualized
     */
    void updateSingleUsageHistory(ProgramExecution data);

    /**
     * Shows or hides the single execution detail view.
     */
    void showSingleDetailView(boolean isSingle);

    //*********************************************************
    // Multiple Visualization
    //*********************************************************

    /**
     * Shows or hides the {@link BubbleChart}.
     */
    void showBubbleChart(boolean show);

    /**
     * Shows or hides the {@link BarChart}.
     */
    void showBarChart(boolean show);

    /**
     * Shows or hides the multiple executions detail view.
     */
    void showMultipleDetailView(boolean show);

    /**
     * Shows detail view information for Usage History.
     */
    void showMultipleDetailList(String title, ArrayList<String> data);

    /**
     * Get BubbleChart object of view.
     * @return {@link BubbleChart} object of view
     */
    BubbleChart getBubbleChart();

    /**
     * Set BubbleChart of view.
     * @param bubbleChart
     */
    void setBubbleChart(BubbleChart bubbleChart);

    /**
     * Get BarChart object of view.
     * @return {@link BarChart} object of view
     */
    BarChart getBarChart();

    /**
     * Set BarChart of view.
     * @param barChart
     */
    void setBarChart(BarChart barChart);

    /**
     * Updates view with multiple usage history records visualization.
     */
    void updateMultipleUsageHistory(int days, Date startDate, Date enDate, long timeSpent);

    /**
     * Set seconds spent.
     * @param secondsSpent
     */
    void setSecondsSpent(int secondsSpent);

    /**
     * Show no data indicator for the bubble chart.
     */
    void showNoDataBubble();

    /**
     * Show no data indicator for the bar chart.
     */
    void showNoDataBar();
}
