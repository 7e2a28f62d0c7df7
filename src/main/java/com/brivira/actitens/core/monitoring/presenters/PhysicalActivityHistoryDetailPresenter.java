/*
 * Presents the step-count history as a bar chart for the time span chosen by mPosition, and fills
 * a daily or weekly detail card when the user taps a bar. changeChart loads BarData for
 * mStartDateCalendar as given, without computing span boundaries first. It then creates the chart
 * or updates the view's existing one and installs a selection listener. The listener stores the
 * tapped bar's extra object, and detailClicked uses the weekly one to open a list of records.
 * mBarData is kept so getPhysicalActivityHistoryDetailChartForRender can build a separate export
 * chart; it returns null until data has loaded.
 */
package com.brivira.actitens.core.monitoring.presenters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.PhysicalActivityHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.views.PhysicalActivityHistoryDetailView;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.charts.PhysicalActivityHistoryChartGenerator;

import java.text.SimpleDateFormat;

public class PhysicalActivityHistoryDetailPresenter extends MonitoringDetailPresenter {

    private static final String TAG = "ActiPhysicalActivityHistoryDetailPresenter";

    private PhysicalActivityHistoryDetailView mPhysicalActivityHistoryDetailView;

    protected PhysicalActivityHistoryChartDataProvider mPhysicalActivityHistoryChartDataProvider;

    protected PhysicalActivityHistoryChartGenerator mPhysicalActivityHistoryChartGenerator;

    // This BarData is kept so the chart can be rendered again for export
    protected BarData mBarData;

    protected PhysicalActivityHistoryChartDataProvider.DailyStepDataExtraObject
            mDailyStepDataExtraObject;

    protected PhysicalActivityHistoryChartDataProvider.WeeklyStepDataExtraObject
            mWeeklyStepDataExtraObject;


    public PhysicalActivityHistoryDetailPresenter(Context context, CalendarHelper calendarHelper,
                                                  MonitoringDetailModel monitoringDetailQueryPerformer,
                                                  SimpleDateFormat simpleDateFormat,
                                                  PhysicalActivityHistoryChartDataProvider physicalActivityHistoryChartDataProvider,
                                                  PhysicalActivityHistoryChartGenerator physicalActivityHistoryChartGenerator) {
        super(context, calendarHelper, monitoringDetailQueryPerformer, simpleDateFormat);
        mPhysicalActivityHistoryChartDataProvider = physicalActivityHistoryChartDataProvider;
        mPhysicalActivityHistoryChartGenerator = physicalActivityHistoryChartGenerator;
    }

    public void setView(PhysicalActivityHistoryDetailView physicalActivityHistoryDetailView) {
        super.setView(physicalActivityHistoryDetailView);
        mPhysicalActivityHistoryDetailView = physicalActivityHistoryDetailView;
    }

    @Override
    public void changeChart() {
        ChartDataProvider.TimeSpan timeSpan;

        mMonitoringDetailView.showBusyIndicators();

        // An out-of-range position skips chart work, but the busy indicators are still hidden and
        // the first card is still shown below.
        if(mPosition < mTimeSpans.length && mPosition >= 0) {

            timeSpan = mTimeSpans[mPosition];
            // Week and month spans use days on the x axis, and every other span uses weeks.
            if (timeSpan == ChartDataProvider.TimeSpan.WEEK
                    || timeSpan == ChartDataProvider.TimeSpan.MONTH)
                mMonitoringDetailView.setXLegendText(R.string.monitoring__day);
            else
                mMonitoringDetailView.setXLegendText(R.string.monitoring__week);

            // Unlike the pain presenter, this passes mStartDateCalendar directly rather than the
            // start of its span. Any alignment to the span is left to the data provider.
            mBarData = mPhysicalActivityHistoryChartDataProvider.getDataForTimeSpan(
                    mTimeSpans[mPosition], mStartDateCalendar);

            // With no data the method returns early. The old chart and its listener stay in place,
            // and showFirstCard is not called.
            if(mBarData == null) {
                mMonitoringDetailView.hideBusyIndicators();
                mMonitoringDetailView.showNoData();
                return;
            }

            BarChart barChart = mPhysicalActivityHistoryDetailView.getBarChart();

            // The chart is created once and stored in the view; later calls only push the new data
            // into it.
            if(barChart == null) {
                barChart = mPhysicalActivityHistoryChartGenerator
                        .generateStepCountHistoryDetailChart(mBarData);
                mPhysicalActivityHistoryDetailView.setBarChart(barChart);
            } else {
                mPhysicalActivityHistoryChartGenerator.updateChartDisplay(
                        barChart, mBarData, true);
            }

            // Each call replaces the earlier listener. Unlike the pain presenter, the highlight
            // and detail card are not cleared after new data loads.
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    Object extraObject = e.getData();

                    if (extraObject instanceof PhysicalActivityHistoryChartDataProvider.DailyStepDataExtraObject) {
                        mDailyStepDataExtraObject =
                                (PhysicalActivityHistoryChartDataProvider.DailyStepDataExtraObject) extraObject;
                        mWeeklyStepDataExtraObject = null;
                        // The daily card shows the step count and date carried by the bar's extra
                        // object.
                        mPhysicalActivityHistoryDetailView.updateDailyPhysicalActivity(
                                mDailyStepDataExtraObject.stepCount,
                                mDailyStepDataExtraObject.date);
                        mPhysicalActivityHistoryDetailView.showDailyDetailView();
                        // Details are shown only inside the two branches, so a bar whose data is
                        // neither extra type changes no card.
                        mMonitoringDetailView.showDetails(true);
                    } else if (extraObject instanceof PhysicalActivityHistoryChartDataProvider.WeeklyStepDataExtraObject) {
                        // This weekly branch leaves mDailyStepDataExtraObject as it was; only the
                        // daily branch clears the other object.
                        mWeeklyStepDataExtraObject =
                                (PhysicalActivityHistoryChartDataProvider.WeeklyStepDataExtraObject) extraObject;
                        mPhysicalActivityHistoryDetailView.updateWeeklyPhysicalActivity(
                                mWeeklyStepDataExtraObject.stepCount,
                                mWeeklyStepDataExtraObject.startDate,
                                mWeeklyStepDataExtraObject.endDate,
                                mWeeklyStepDataExtraObject.weekNumber);
                        mPhysicalActivityHistoryDetailView.showWeeklyDetailView();
                        mMonitoringDetailView.showDetails(true);
                    }

                    // The view scrolls to the details only on the first selection, because
                    // mShowingDetails is set and not reset here.
                    if(! mShowingDetails) {
                        mShowingDetails = true;
                        mMonitoringDetailView.scrollToDetails();
                    }
                }

                @Override
                public void onNothingSelected() {
                    mMonitoringDetailView.showDetails(false);
                }
            });

        }
        mMonitoringDetailView.hideBusyIndicators();
        mMonitoringDetailView.showFirstCard();
    }

    /**
     * Acts only after a weekly bar has been selected; the daily extra object does not open a list.
     * Selecting a daily bar clears the weekly object, so an earlier weekly selection is not
     * used.
     */
    public void detailClicked() {
        if (mWeeklyStepDataExtraObject != null) {
            // The title is formed from the selected week's start year and its week number, and the
            // list receives that week's step data ids.
            String title = String.format(mContext.getString(R.string.monitoring__year_week_number),
                    mCalendarHelper.yearFromDate(mWeeklyStepDataExtraObject.startDate),
                    mWeeklyStepDataExtraObject.weekNumber);
            mPhysicalActivityHistoryDetailView.showPhysicalActivityDetailList(title,
                    mWeeklyStepDataExtraObject.stepDataIds);
        }
    }

    @Override
    protected void updateLegendsForRenderedChart(TextView legendX, TextView legendY, TextView extraDate) {
        // The x and extra-date legends follow the current span, while the y legend is always the
        // step-count label.
        ChartDataProvider.TimeSpan timeSpan = mTimeSpans[mPosition];
        updateLegendsForRenderedChart(timeSpan, legendX, extraDate);
        legendY.setText(R.string.monitoring__number_of_steps);
    }

    @Override
    protected String generateDateForRenderedChart() {
        // The export title is the step-count history label, then " : ", then the superclass date
        // text.
        return  mContext.getString(R.string.monitoring__step_count_history) + " : " +
                super.generateDateForRenderedChart();

    }
    public View getPhysicalActivityHistoryDetailChartForRender() {
        LinearLayout layout = null;

        // Returns null when changeChart has not yet loaded non-null data.
        if (mBarData == null) return layout;

        layout = inflateChartWrapper();

        ViewGroup chartContent = layout
                .findViewById(R.id.chart_content);
        // A separate chart is generated from the kept data, so the on-screen chart is left
        // unchanged.
        BarChart barChartForRender =
                mPhysicalActivityHistoryChartGenerator
                        .generateStepCountHistoryDetailChartForRender(mBarData);
        // The export chart fills the wrapper's width and has a fixed height of 700 pixels.
        barChartForRender.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 700));

        chartContent.addView(barChartForRender);

        // Layout runs after the chart is added, so the wrapper's size includes it.
        layoutChartWrapper(layout);

        return layout;
    }
}
