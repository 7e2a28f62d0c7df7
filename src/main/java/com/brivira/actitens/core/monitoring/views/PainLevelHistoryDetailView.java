package com.brivira.actitens.core.monitoring.views;

import com.github.mikephil.charting.charts.LineChart;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.entities.PainLevel;

import java.util.ArrayList;
import java.util.Date;

/**
 * View that is used for Pain Level history detail view.
 */
public interface PainLevelHistoryDetailView extends MonitoringDetailView {

    //*********************************************************
    // Single Visualization
    //*********************************************************

    /**
     * Updates view with single pain level visualization.
     * @param data Pain Level which should be visualized
     */
    void updateSinglePainLevel(PainLevel data, boolean isPreProgram);

    //*********************************************************
    // Multiple Visualization
    //*********************************************************

    /**
     * Updates view with multiple pain level records visualization.
     * @param data Pain Level which should be visualized
     */
    void updateMultiplePainLevel(PainLevel data, Date from, Date until, int weekNumber);

    /**
     * Shows the detail view for multiple pain level values.
     */
    void showMultipleDetailView();

    /**
     * Shows the detail view for a single pain level value.
     */
    void showSingleDetailView();

    /**
     * Shows detail list information for multiple Pain Level values.
     */
    void showMultipleDetailList(String title, ArrayList<String> offsets, ChartDataProvider.TimeSpan timeSpan);

    /**
     * Shows detail list information for a single Pain Level value.
     */
    void showSingleDetailList(String title, ArrayList<String> offsets, ChartDataProvider.TimeSpan timeSpan);

    /**
     * Get line chart object of view.
     * @return {@link LineChart} object of view
     */
    LineChart getLineChart();

    /**
     * Set LineChart of view.
     * @param lineChart
     */
    void setLineChart(LineChart lineChart);
}
