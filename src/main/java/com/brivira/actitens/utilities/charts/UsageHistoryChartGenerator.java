/*
 * Builds usage-history charts as either bubble charts or bar charts. Java overloading picks the
 * bubble or bar path from the static type of the data passed in. Each detail builder sets data
 * through updateChartDisplay, animated or not, and only then calls configureDetailedChart, whose
 * y-axis settings depend on the chart type. The title chart is a compact bubble chart with no
 * labels that fills its view.
 */
package com.brivira.actitens.utilities.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.brivira.actitens.R;
import com.brivira.actitens.utilities.charts.formatter.UsageMonthTrimesterSemesterChartYAxisValueFormatter;
import com.brivira.actitens.utilities.charts.formatter.UsageWeekChartYAxisValueFormatter;

public class UsageHistoryChartGenerator extends ChartGenerator {
    public UsageHistoryChartGenerator(Context context) {
        super(context);
    }

    public BubbleChart generateUsageHistoryChartTitle(BubbleData usageHistoryData) {
        BubbleChart chart = new BubbleChart(mContext);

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
        chart.getAxisLeft().setDrawLabels(false);
        // A fixed range of 0 to 86400, the same as the detailed bubble chart, so bubbles sit at
        // the same heights in both. Three forced grid lines fall at 0, 43200 and 86400.
        chart.getAxisLeft().setAxisMinValue(0);
        chart.getAxisLeft().setAxisMaxValue(86400);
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
        chart.setData(usageHistoryData);

        // Size of the chart
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        // User interaction
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        // Individual characteristics
        for (IBubbleDataSet dataSet : usageHistoryData.getDataSets()) {
            // Every set must be a BubbleDataSet, and all of them get one color.
            BubbleDataSet set = (BubbleDataSet) dataSet;
            set.setColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart));
        }

        return chart;
    }

    public BubbleChart generateUsageHistoryChart(BubbleData usageHistoryData) {
        BubbleChart chart = new BubbleChart(mContext);
        updateChartDisplay(chart, usageHistoryData, true);
        configureDetailedChart(chart);

        return chart;
    }

    public BarChart generateUsageHistoryChart(BarData usageHistoryData) {
        BarChart chart = new BarChart(mContext);
        // Order matters here: the bar configuration reads the chart's largest y value for its
        // label formatter, and that value is only known once updateChartDisplay has set the data.
        updateChartDisplay(chart, usageHistoryData, true);
        configureDetailedChart(chart);

        return chart;
    }

    public BubbleChart generateUsageHistoryChartForRender(BubbleData usageHistoryData) {
        BubbleChart chart = new BubbleChart(mContext);
        updateChartDisplay(chart, usageHistoryData, false);
        configureDetailedChart(chart);

        return chart;
    }

    public BarChart generateUsageHistoryChartForRender(BarData usageHistoryData) {
        BarChart chart = new BarChart(mContext);
        updateChartDisplay(chart, usageHistoryData, false);
        configureDetailedChart(chart);

        return chart;
    }

    /**
     * Replaces the chart's data without restyling the data sets, unlike the step-count version.
     */
    public void updateChartDisplay(BubbleChart chart, BubbleData usageHistoryData, boolean animateY) {
        chart.setData(usageHistoryData);
        if (animateY) {
            chart.animateY(1000, Easing.EasingOption.EaseInOutSine);
        }
    }

    public void updateChartDisplay(BarChart chart, BarData usageHistoryData, boolean animateY) {
        chart.setData(usageHistoryData);
        if (animateY) {
            chart.animateY(1000, Easing.EasingOption.EaseInOutSine);
        }
    }

    protected void configureDetailedChart(BubbleChart bubbleChart) {
        super.configureDetailedChart(bubbleChart);

        YAxis y = bubbleChart.getAxisLeft();
        // Five forced labels over the fixed range put ticks at 0, 21600, 43200, 64800 and 86400,
        // each passed through the week formatter.
        y.setValueFormatter(new UsageWeekChartYAxisValueFormatter());
        y.setAxisMinValue(0);
        y.setAxisMaxValue(86400);
        y.setLabelCount(5, true);
    }

    protected void configureDetailedChart(BarChart barChart) {
        super.configureDetailedChart(barChart);

        YAxis y = barChart.getAxisLeft();
        // The formatter gets the largest y value as it is at this moment. If updateChartDisplay
        // later replaces the data, the formatter keeps the old value until the chart is configured
        // again.
        y.setValueFormatter(new UsageMonthTrimesterSemesterChartYAxisValueFormatter(barChart.getYMax()));
        // Only the minimum is fixed, so the top follows the data, and four forced labels split the
        // range into three equal steps.
        y.setAxisMinimum(0);
        y.setLabelCount(4, true);
    }
}
