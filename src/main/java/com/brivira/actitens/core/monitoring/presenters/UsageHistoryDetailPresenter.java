/*
 * Drives the usage-history detail screen: a bubble chart for the weekly span, and a stacked bar
 * chart for the month, trimester and semester spans. changeChart reads the span and start date
 * kept by the base presenter, fetches data from one of two providers, then creates or updates the
 * chart through the generator. The chart data it fetches is kept in fields, and
 * getUsageHistoryDetailChartForRender reuses it, so rendering depends on an earlier changeChart.
 * Taps on chart entries fill the single or multiple detail panel. A weekly tap stores the object
 * that multipleDetailClicked later reads, so that method expects a weekly entry to have been
 * selected first.
 */
package com.brivira.actitens.core.monitoring.presenters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryStackedBarChartDataProvider;
import com.brivira.actitens.core.monitoring.views.UsageHistoryDetailView;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.formatter.XAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class UsageHistoryDetailPresenter extends MonitoringDetailPresenter {

    private static final String TAG = "ActiPainLevelHistoryDetailPresenter";

    /**
     * Gives chart data for the WEEK span only, but changeChart also asks it for the seconds spent
     * on every span.
     */
    protected UsageHistoryBubbleChartDataProvider mUsageHistoryBubbleChartDataProvider;

    /**
     * Gives chart data for the MONTH, TRIMESTER and SEMESTER spans.
     */
    protected UsageHistoryStackedBarChartDataProvider mUsageHistoryStackedBarChartDataProvider;

    protected UsageHistoryChartGenerator mUsageHistoryChartGenerator;

    protected UsageHistoryDetailView mUsageHistoryDetailView;

    protected List<ProgramExecution> mProgramExecutions;

    protected ProgramExecution mProgramExecution;

    /**
     * Set by the selection listener when the tapped entry carries weekly data, and read later by
     * multipleDetailClicked.
     */
    protected UsageHistoryChartDataProvider.WeeklyProgramExecutionExtraObject mWeeklyProgramExecutionExtraObject;

    /**
     * Last bubble data fetched by changeChart, or null when the provider had none; the render
     * method reads it again.
     */
    protected BubbleData mBubbleData;

    /**
     * Last bar data fetched by changeChart, or null when the provider had none; the render method
     * reads it again.
     */
    protected BarData mBarData;

    /**
     * The bubble provider arrives as the parameter named usageHistoryChartDataProvider.
     */
    public UsageHistoryDetailPresenter(Context context, CalendarHelper calendarHelper, MonitoringDetailModel monitoringDetailQueryPerformer, SimpleDateFormat simpleDateFormat, UsageHistoryBubbleChartDataProvider usageHistoryChartDataProvider, UsageHistoryStackedBarChartDataProvider usageHistoryStackedBarChartDataProvider, UsageHistoryChartGenerator usageHistoryChartGenerator) {
        super(context, calendarHelper, monitoringDetailQueryPerformer, simpleDateFormat);

        mUsageHistoryBubbleChartDataProvider = usageHistoryChartDataProvider;
        mUsageHistoryStackedBarChartDataProvider = usageHistoryStackedBarChartDataProvider;
        mUsageHistoryChartGenerator = usageHistoryChartGenerator;
    }

    /**
     * Keeps a typed reference to the view so that the bubble, bar and detail methods specific to
     * usage history can be called; changeChart uses it, so this must run first.
     */
    public void setView(UsageHistoryDetailView usageHistoryDetailView) {
        super.setView(usageHistoryDetailView);
        mUsageHistoryDetailView = usageHistoryDetailView;
    }

    @Override
    public void changeChart() {
        // Busy indicators go up before any work; each exit path below takes them down again.
        mMonitoringDetailView.showBusyIndicators();

        // When the position is out of range, nothing is redrawn, but the indicators are still
        // hidden and the first card is still shown.
        if (mPosition < mTimeSpans.length && mPosition >= 0) {
            ChartDataProvider.TimeSpan timeSpanForDisplay = mTimeSpans[mPosition];
            if (timeSpanForDisplay == ChartDataProvider.TimeSpan.WEEK) {
                mMonitoringDetailView.setXLegendText(R.string.monitoring__day);
                mMonitoringDetailView.setYLegendText(R.string.monitoring__time_of_the_day);
            } else if (timeSpanForDisplay == ChartDataProvider.TimeSpan.MONTH) {
                mMonitoringDetailView.setXLegendText(R.string.monitoring__day);
                mMonitoringDetailView.setYLegendText(R.string.monitoring__cummulated_time);
            } else {//for trimester or semester
                mMonitoringDetailView.setXLegendText(R.string.monitoring__week);
                mMonitoringDetailView.setYLegendText(R.string.monitoring__cummulated_time);
            }

            // Only the start of the span is used below; it is passed to the provider, the axis
            // formatter and the seconds lookup.
            Pair<Calendar, Calendar> boundaries = mCalendarHelper.getBoundaries(mStartDateCalendar, timeSpanForDisplay);

            if (timeSpanForDisplay == ChartDataProvider.TimeSpan.WEEK) {
                mBubbleData = mUsageHistoryBubbleChartDataProvider.getDataForTimeSpan(timeSpanForDisplay, boundaries.first);

                // The early return skips the seconds update and showFirstCard, so the card keeps
                // its earlier total.
                if (mBubbleData == null) {
                    mMonitoringDetailView.hideBusyIndicators();
                    mUsageHistoryDetailView.showNoDataBubble();
                    return;
                }

                BubbleChart bubbleChart = mUsageHistoryDetailView.getBubbleChart();
                // The first call builds the chart and hands it to the view. Later calls refresh
                // the same chart in place.
                if (bubbleChart == null) {
                    bubbleChart = mUsageHistoryChartGenerator.generateUsageHistoryChart(mBubbleData);
                    mUsageHistoryDetailView.setBubbleChart(bubbleChart);
                } else {
                    mUsageHistoryChartGenerator.updateChartDisplay(bubbleChart, mBubbleData, true);
                }

                // The formatter is rebuilt on every call because the span start changes whenever
                // the start date or position changes.
                bubbleChart.getXAxis().setValueFormatter(new XAxisValueFormatter(mCalendarHelper, mTimeSpans[mPosition], mSimpleDateFormat, boundaries.first));

                bubbleChart.setOnChartValueSelectedListener(mValueSelectedListener);

                mUsageHistoryDetailView.showBarChart(false);
                mUsageHistoryDetailView.showBubbleChart(true);
            } else if (timeSpanForDisplay == ChartDataProvider.TimeSpan.MONTH || timeSpanForDisplay == ChartDataProvider.TimeSpan.TRIMESTER || timeSpanForDisplay == ChartDataProvider.TimeSpan.SEMESTER) {
                mBarData = mUsageHistoryStackedBarChartDataProvider.getDataForTimeSpan(timeSpanForDisplay, boundaries.first);

                if (mBarData == null) {
                    mMonitoringDetailView.hideBusyIndicators();
                    mUsageHistoryDetailView.showNoDataBar();
                    return;
                }

                BarChart barChart = mUsageHistoryDetailView.getBarChart();
                if (barChart == null) {
                    barChart = mUsageHistoryChartGenerator.generateUsageHistoryChart(mBarData);
                    mUsageHistoryDetailView.setBarChart(barChart);
                } else {
                    mUsageHistoryChartGenerator.updateChartDisplay(barChart, mBarData, true);
                }

                barChart.getXAxis().setValueFormatter(new XAxisValueFormatter(mCalendarHelper, mTimeSpans[mPosition], mSimpleDateFormat, boundaries.first));

                barChart.setOnChartValueSelectedListener(mValueSelectedListener);

                mUsageHistoryDetailView.showBarChart(true);
                mUsageHistoryDetailView.showBubbleChart(false);
            }

            // Seconds come from the bubble provider even when the bar chart is shown.
            mUsageHistoryDetailView.setSecondsSpent(mUsageHistoryBubbleChartDataProvider.secondsSpent(timeSpanForDisplay, boundaries.first));
            // New data makes any earlier highlight stale, so the selection is cleared and the
            // details are hidden.
            mMonitoringDetailView.deselectValues();
            mMonitoringDetailView.showDetails(false);
        }

        mMonitoringDetailView.hideBusyIndicators();
        mMonitoringDetailView.showFirstCard();
    }

    /**
     * The object attached to the tapped entry decides which panel is shown. A weekly object fills
     * the multiple-execution summary. A list picks one execution by stack segment. A single
     * execution is shown directly.
     */
    protected OnChartValueSelectedListener mValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            Object extraObject = e.getData();

            if (extraObject instanceof UsageHistoryChartDataProvider.WeeklyProgramExecutionExtraObject) {
                mWeeklyProgramExecutionExtraObject = (UsageHistoryChartDataProvider.WeeklyProgramExecutionExtraObject) extraObject;

                mUsageHistoryDetailView.updateMultipleUsageHistory(mWeeklyProgramExecutionExtraObject.weekNumber, mWeeklyProgramExecutionExtraObject.startDate, mWeeklyProgramExecutionExtraObject.endDate, mWeeklyProgramExecutionExtraObject.totalDuration);

                mUsageHistoryDetailView.showDetails(true);
                mUsageHistoryDetailView.showMultipleDetailView(true);
            } else if (extraObject instanceof List) {
                // The cast is unchecked: the list is assumed to hold ProgramExecution items.
                mProgramExecutions = (List<ProgramExecution>) extraObject;

                // A negative stack index is treated as the first segment. For a list of three
                // executions, -1 becomes 0 and the first one is shown. An index of 3 is past the
                // end, so the details are hidden.
                int stackIndex = h.getStackIndex();

                if (stackIndex < 0) {
                    stackIndex = 0;
                }

                if (stackIndex < mProgramExecutions.size() && stackIndex >= 0) {
                    mUsageHistoryDetailView.updateSingleUsageHistory(mProgramExecutions.get(stackIndex));

                    mUsageHistoryDetailView.showDetails(true);
                    mUsageHistoryDetailView.showSingleDetailView(true);
                } else {
                    mMonitoringDetailView.showDetails(false);
                }
            } else if (extraObject instanceof ProgramExecution) {
                mProgramExecution = (ProgramExecution) extraObject;

                mUsageHistoryDetailView.updateSingleUsageHistory(mProgramExecution);

                mUsageHistoryDetailView.showDetails(true);
                mUsageHistoryDetailView.showSingleDetailView(true);
            }

            // Scrolling happens only on the first selection. The flag is not cleared in this
            // class, so later taps update the panel without scrolling again.
            if (!mShowingDetails) {
                mShowingDetails = true;

                mMonitoringDetailView.scrollToDetails();
            }
        }

        @Override
        public void onNothingSelected() {
            mUsageHistoryDetailView.showDetails(true);
            mMonitoringDetailView.showDetails(false);
        }
    };

    /**
     * Builds the list title from the year of the week's start date and its week number, using the
     * localized format string. It then passes the week's execution ids to the view.
     */
    public void multipleDetailClicked() {
        String dateFormatted = String.format(mContext.getString(R.string.monitoring__year_week_number), mCalendarHelper.yearFromDate(mWeeklyProgramExecutionExtraObject.startDate), mWeeklyProgramExecutionExtraObject.weekNumber);

        mUsageHistoryDetailView.showMultipleDetailList(dateFormatted, mWeeklyProgramExecutionExtraObject.programExecutionIds);
    }

    /**
     * Builds a new chart for rendering from the cached data instead of reusing the on-screen
     * chart. Returns null when the current span has no cached data. For a span outside the four
     * handled here, it returns the wrapper with no chart in it.
     */
    public View getUsageHistoryDetailChartForRender() {
        // mPosition is used without the range check that changeChart applies.
        ChartDataProvider.TimeSpan timeSpanForDisplay = mTimeSpans[mPosition];

        LinearLayout chartWrapper = inflateChartWrapper();

        ViewGroup chartContent = chartWrapper.findViewById(R.id.chart_content);

        Chart chart = null;

        if (timeSpanForDisplay == ChartDataProvider.TimeSpan.WEEK) {
            if (mBubbleData == null) {
                return null;
            }

            BubbleChart bubbleChart = mUsageHistoryChartGenerator.generateUsageHistoryChartForRender(mBubbleData);
            bubbleChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            chartContent.addView(bubbleChart);

            chart = bubbleChart;
        } else if (timeSpanForDisplay == ChartDataProvider.TimeSpan.MONTH || timeSpanForDisplay == ChartDataProvider.TimeSpan.TRIMESTER || timeSpanForDisplay == ChartDataProvider.TimeSpan.SEMESTER) {
            if (mBarData == null) {
                return null;
            }

            BarChart barChart = mUsageHistoryChartGenerator.generateUsageHistoryChartForRender(mBarData);
            barChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            chartContent.addView(barChart);

            chart = barChart;
        }

        if (chart != null) {
            // These params replace the match-parent params set above, so the chart gets a fixed
            // height of 700 pixels in the LinearLayout.
            chart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 700));
        }

        // Lays out the wrapper using the base presenter's helper, so the returned view is already
        // measured.
        layoutChartWrapper(chartWrapper);

        return chartWrapper;
    }

    /**
     * The base overload sets the x legend and the date text. The y legend here uses the same
     * wording as changeChart.
     */
    protected void updateLegendsForRenderedChart(TextView xLegend, TextView yLegend, TextView dateTextView) {
        ChartDataProvider.TimeSpan timeSpanForDisplay = mTimeSpans[mPosition];

        updateLegendsForRenderedChart(timeSpanForDisplay, xLegend, dateTextView);

        if (timeSpanForDisplay == ChartDataProvider.TimeSpan.WEEK) {
            yLegend.setText(R.string.monitoring__time_of_the_day);
        } else if (timeSpanForDisplay == ChartDataProvider.TimeSpan.MONTH || timeSpanForDisplay == ChartDataProvider.TimeSpan.TRIMESTER || timeSpanForDisplay == ChartDataProvider.TimeSpan.SEMESTER) {
            yLegend.setText(R.string.monitoring__cummulated_time);
        }
    }

    protected String generateDateForRenderedChart() {
        // Adds the localized usage-history title in front of the date text built by the base
        // class.
        return mContext.getString(R.string.monitoring__usage_history) + " : " + super.generateDateForRenderedChart();
    }


}
