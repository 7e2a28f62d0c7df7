/*
 * Base for the chart builders. It holds the Context they use for colors and strings, and a shared
 * styling routine for detailed charts. Subclasses set a chart's data first and then call
 * configureDetailedChart, adding their own axis settings afterwards so that those override the
 * shared defaults.
 */
package com.brivira.actitens.utilities.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.brivira.actitens.R;

public abstract class ChartGenerator {
    protected Context mContext;

    public ChartGenerator(Context context) {
        this.mContext = context;
    }

    /**
     * Turns off the description, legend, zooming and right axis, makes the backgrounds
     * transparent, and draws only a dashed horizontal grid with a zero line. The no-data text
     * shows while the chart has no data. Settings applied after this call win, which is how the
     * pain-level chart turns its legend back on.
     */
    protected void configureDetailedChart(BarLineChartBase barLineChart) {
        barLineChart.setDescription(null);
        barLineChart.getLegend().setEnabled(false);
        barLineChart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        barLineChart.setGridBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        barLineChart.setDrawGridBackground(true);
        barLineChart.setScaleEnabled(false);
        barLineChart.setNoDataText(mContext.getString(R.string.monitoring__no_data));
        barLineChart.setExtraBottomOffset(5);

        XAxis x = barLineChart.getXAxis();
        x.setEnabled(true);
        x.setDrawGridLines(false);
        x.setDrawAxisLine(true);
        // A transparent axis line hides the line itself but keeps the labels and their offset.
        x.setAxisLineColor(ContextCompat.getColor(mContext, R.color.transparent));
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextSize(14);
        x.setTextColor(ContextCompat.getColor(mContext, R.color.chart_label_color));
        x.setYOffset(20f);

        YAxis yLeft = barLineChart.getAxisLeft();
        yLeft.setEnabled(true);
        yLeft.setTextSize(14);
        yLeft.setGridColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_axis));
        yLeft.setAxisLineColor(ContextCompat.getColor(mContext, R.color.transparent));
        yLeft.setTextColor(ContextCompat.getColor(mContext, R.color.chart_label_color));
        yLeft.enableGridDashedLine(3f, 3f, 1f);
        yLeft.setZeroLineColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_axis));
        yLeft.setDrawZeroLine(true);

        YAxis yRight = barLineChart.getAxisRight();
        yRight.setEnabled(false);
    }
}
