/*
 * Builds bar charts of step-count history. The compact overview fills its view with grid lines but
 * has no x axis or legend. The detailed charts get the shared styling from ChartGenerator. The
 * detail builders set data through updateChartDisplay, which colors the first data set and may
 * animate, before the styling is applied. The ForRender variant skips the animation.
 */
package com.brivira.actitens.utilities.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.brivira.actitens.R;

public class PhysicalActivityHistoryChartGenerator extends ChartGenerator {
    public PhysicalActivityHistoryChartGenerator(Context context) {
        super(context);
    }

    public BarChart generateStepCountHistoryOverviewChart(BarData stepCountHistoryData) {
        BarChart chart = new BarChart(mContext);

        // Display of standard chart elements
        chart.setDescription(null);

        // Display of x axis
        chart.getXAxis().setEnabled(false);

        // Display of y axis
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setDrawZeroLine(false);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().enableGridDashedLine(3f, 3f, 1f);
        // No y range is fixed here, so the axis scales to the data, and three forced labels put
        // grid lines at the bottom, middle and top of that range.
        chart.getAxisLeft().setLabelCount(3, true);
        chart.getAxisLeft().setGridLineWidth(1f);
        chart.getAxisLeft().setGridColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_axis));

        // Display of right axis
        chart.getAxisRight().setEnabled(false);

        // Display of legend
        chart.getLegend().setEnabled(false);

        // Styling of the background
        chart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        chart.setDrawGridBackground(false);

        // Setting of data set
        chart.setData(stepCountHistoryData);

        // Size of the chart
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        // User interaction
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        // Individual characteristics
        for (IBarDataSet dataSet : stepCountHistoryData.getDataSets()) {
            // Every data set must be a BarDataSet, and all of them get the same color.
            BarDataSet set = (BarDataSet) dataSet;
            set.setColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart));
        }

        return chart;
    }

    public BarChart generateStepCountHistoryDetailChart(BarData stepCountHistoryData) {
        BarChart chart = new BarChart(mContext);
        updateChartDisplay(chart, stepCountHistoryData, true);
        configureDetailedChart(chart);

        return chart;
    }

    public BarChart generateStepCountHistoryDetailChartForRender(BarData stepCountHistoryData) {
        BarChart chart = new BarChart(mContext);
        updateChartDisplay(chart, stepCountHistoryData, false);
        configureDetailedChart(chart);

        return chart;
    }

    public void updateChartDisplay(BarChart chart, BarData stepCountHistoryData, boolean animateY) {
        // Any earlier data on the chart is replaced.
        chart.setData(stepCountHistoryData);

        // Bar color is applied to the first data set after the data is set
        BarDataSet set = (BarDataSet) stepCountHistoryData.getDataSetByIndex(0);
        set.setColor(ContextCompat.getColor(mContext, R.color.blueTransparent));

        if (animateY) {
            chart.animateY(1000, Easing.EasingOption.EaseInOutSine);
        }
    }

    /**
     * Adds nothing to the shared styling, so bar detail charts look exactly as the base sets them
     * up.
     */
    protected void configureDetailedChart(BarChart barChart) {
        super.configureDetailedChart(barChart);
    }
}
