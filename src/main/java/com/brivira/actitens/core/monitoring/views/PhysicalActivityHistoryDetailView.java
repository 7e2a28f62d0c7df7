package com.brivira.actitens.core.monitoring.views;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Date;

/**
 * View that is used for Physical Activity history detail view.
 */
public interface PhysicalActivityHistoryDetailView extends MonitoringDetailView {

    //*********************************************************
    // Daily Visualization
    //*********************************************************

    /**
     * Updates view with seconds spent for a day.
     * @param secSpent The seconds calculated for the day
     */
    void updateDailyPhysicalActivity(long secSpent, Date date);

    /**
     * Shows the daily detail view.
     */
    void showDailyDetailView();

    //*********************************************************
    // Weekly Visualization
    //*********************************************************

    /**
     * Updates view with Physical Activity times for a date range.
     * @param secSpent The seconds calculated for the range
     */
    void updateWeeklyPhysicalActivity(long secSpent, Date from, Date until, int weekNumber);

    /**
     * Shows the weekly detail view.
     */
    void showWeeklyDetailView();

    /**
     * Shows detail view information for Physical Activity.
     */
    void showPhysicalActivityDetailList(String title, ArrayList<String> data);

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
}
