/*
 * Builds line charts of pain-level history in two forms: a compact overview with no labels that
 * fills its view, and a detailed chart with axis labels and a legend. The detailed forms first
 * pass the data through updateChartDisplay, which styles each data set, sets the data and may
 * animate. They then apply configureDetailedChart. The ForRender variant differs only in skipping
 * the animation. updateChartDisplay is public, so an existing chart can take new data without
 * being rebuilt.
 */
package com.brivira.actitens.utilities.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brivira.actitens.R;

import java.util.List;

public class PainLevelHistoryChartGenerator extends ChartGenerator {
    public PainLevelHistoryChartGenerator(Context context) {
        super(context);
    }

    public LineChart generatePainLevelHistoryOverviewChart(LineData painLevelHistoryData) {
        LineChart chart = new LineChart(mContext);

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
        // A fixed range of 0 to 11 with two forced labels puts grid lines only at the bottom and
        // top, whatever the data holds.
        chart.getAxisLeft().setAxisMinValue(0);
        chart.getAxisLeft().setAxisMaxValue(11);
        chart.getAxisLeft().setLabelCount(2, true);
        chart.getAxisLeft().setGridLineWidth(1f);
        chart.getAxisLeft().setGridColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_axis));
        chart.getAxisLeft().setDrawLabels(false);

        // Display of right axis
        chart.getAxisRight().setEnabled(false);

        // Display of legend
        chart.getLegend().setEnabled(false);

        // Styling of the background
        chart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        chart.setDrawGridBackground(false);

        // Setting of data set
        chart.setData(painLevelHistoryData);

        // Size of the chart
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        // User interaction
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        // Individual characteristics
        for (ILineDataSet dataSet : painLevelHistoryData.getDataSets()) {
            // Each data set must be a LineDataSet, or this cast throws.
            LineDataSet set = (LineDataSet) dataSet;
            set.setColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_line));
            set.setLineWidth(2f);
            set.setCircleRadius(4f);
            set.setCircleColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_line));
            set.setCircleColorHole(ContextCompat.getColor(mContext, R.color.white));
            // The area under the line is filled from a drawable resource rather than a solid
            // color.
            set.setDrawFilled(true);
            set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.monitoring_summary_line_fill));
        }

        return chart;
    }

    public LineChart generatePainLevelHistoryDetailChart(LineData painLevelHistoryData) {
        LineChart chart = new LineChart(mContext);
        // The data is set before configureDetailedChart runs. That method pins the y axis to 0 to
        // 10, so the detail range does not follow the data.
        updateChartDisplay(chart, painLevelHistoryData, true);
        configureDetailedChart(chart);

        return chart;
    }

    public LineChart generatePainLevelHistoryDetailChartForRender(LineData painLevelHistoryData) {
        LineChart chart = new LineChart(mContext);
        // Same as the detail chart but not animated, so the lines are at their final values from
        // the first frame.
        updateChartDisplay(chart, painLevelHistoryData, false);
        configureDetailedChart(chart);

        return chart;
    }

    public void updateChartDisplay(LineChart chart, LineData painLevelHistoryData, boolean animateY) {
        List<ILineDataSet> dataSets = painLevelHistoryData.getDataSets();
        // When there are no data sets, the chart is left without data and shows the no-data text
        // from configureDetailedChart.
        if (dataSets != null) {
            for (ILineDataSet dataSet : painLevelHistoryData.getDataSets()) {
                LineDataSet set = (LineDataSet) dataSet;
                set.setLineWidth(2f);
                set.setCircleRadius(4f);
                set.setCircleColorHole(ContextCompat.getColor(mContext, R.color.white));
                set.setHighLightColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_axis));
            }
            chart.setData(painLevelHistoryData);

            // animateY grows the values up from the axis over 1000 ms with ease-in-out-sine
            // timing.
            if (animateY) {
                chart.animateY(1000, Easing.EasingOption.EaseInOutSine);
            }
        }
    }

    /**
     * Runs the shared styling first, then turns back on the legend that the base turned off and
     * places it at the top right. It also pins the y axis to 0 to 10 with three forced labels, at
     * 0, 5 and 10.
     */
    private void configureDetailedChart(LineChart chart) {
        super.configureDetailedChart(chart);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setEnabled(true);

        YAxis yLeft = chart.getAxisLeft();
        yLeft.setAxisMinValue(0f);
        yLeft.setAxisMaxValue(10f);
        yLeft.setLabelCount(3, true);
    }
}
