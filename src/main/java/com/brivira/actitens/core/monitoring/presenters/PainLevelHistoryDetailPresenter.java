/*
 * Presents the pain-level history as a line chart for the time span chosen by mPosition, and fills
 * a detail card when the user taps a point. changeChart loads LineData for the start of that span
 * and creates the chart or updates the one the view already holds. It then sets the x-axis labels
 * and range and installs a selection listener. The listener stores the tapped point's weekly or
 * daily extra object, which multipleDetailClicked and singleDetailClicked read later, so each of
 * those needs a matching point to have been selected first. mLineData is kept so
 * getPainLevelHistoryDetailChartForRender can build a separate export chart; it returns null until
 * data has loaded.
 */
package com.brivira.actitens.core.monitoring.presenters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.views.PainLevelHistoryDetailView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.formatter.XAxisValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PainLevelHistoryDetailPresenter extends MonitoringDetailPresenter {

    private static final String TAG = "ActiPainLevelHistoryDetailPresenter";

    // This LineData is kept so the chart can be rendered again for export
    private LineData mLineData;

    protected PainLevelHistoryChartDataProvider.DailyPainLevelExtraObject
            mCurrentDailyPainLevelExtraObject;

    protected PainLevelHistoryChartDataProvider.WeeklyPainLevelExtraObject
            mCurrentWeeklyPainLevelExtraObject;

    private PainLevelHistoryChartDataProvider mPainLevelHistoryChartDataProvider;

    private PainLevelHistoryChartGenerator mPainLevelHistoryChartGenerator;

    private PainLevelHistoryDetailView mPainLevelHistoryDetailView;

    public PainLevelHistoryDetailPresenter(Context context,
                                           CalendarHelper calendarHelper,
                                           MonitoringDetailModel monitoringDetailQueryPerformer,
                                           SimpleDateFormat simpleDateFormat,
                                           PainLevelHistoryChartDataProvider painLevelHistoryChartDataProvider,
                                           PainLevelHistoryChartGenerator painLevelHistoryChartGenerator) {
        super(context, calendarHelper, monitoringDetailQueryPerformer, simpleDateFormat);
        mPainLevelHistoryChartDataProvider = painLevelHistoryChartDataProvider;
        mPainLevelHistoryChartGenerator = painLevelHistoryChartGenerator;
    }

    public void setView(PainLevelHistoryDetailView painLevelHistoryDetailView) {
        super.setView(painLevelHistoryDetailView);
        mPainLevelHistoryDetailView = painLevelHistoryDetailView;
    }

    @Override
    public void changeChart() {

        mMonitoringDetailView.showBusyIndicators();

        // An out-of-range position skips all chart work, but the busy indicators are still hidden
        // and the first card is still shown below.
        if(mPosition < mTimeSpans.length && mPosition >= 0) {

            ChartDataProvider.TimeSpan timeSpan = mTimeSpans[mPosition];

            // boundaries.first is the start of the span that contains mStartDateCalendar. The
            // data, the x formatter and the axis maximum all use this one start, so entry indices
            // and axis labels line up.
            Pair<Calendar, Calendar> boundaries =
                    mCalendarHelper.getBoundaries(mStartDateCalendar, timeSpan);

            // Week and month spans plot one point per day, and every other span plots one per
            // week, so the x legend follows that unit.
            if (timeSpan == ChartDataProvider.TimeSpan.WEEK
                    || timeSpan == ChartDataProvider.TimeSpan.MONTH)
                mMonitoringDetailView.setXLegendText(R.string.monitoring__day);
            else
                mMonitoringDetailView.setXLegendText(R.string.monitoring__week);


            mLineData = mPainLevelHistoryChartDataProvider.getDataForTimeSpan(
                    mTimeSpans[mPosition], boundaries.first);

            // With no data the method returns early. The existing chart keeps its old listener and
            // axis settings, and showFirstCard is not called.
            if(mLineData == null) {
                mMonitoringDetailView.hideBusyIndicators();
                mMonitoringDetailView.showNoData();
                return;
            }

            LineChart lineChart = mPainLevelHistoryDetailView.getLineChart();

            // The chart is built once and stored in the view. Later span changes only replace its
            // data, so the chart object is reused.
            if (lineChart == null) {
                // Create the chart
                lineChart = mPainLevelHistoryChartGenerator
                        .generatePainLevelHistoryDetailChart(mLineData);

                mPainLevelHistoryDetailView.setLineChart(lineChart);
            } else {
                // Update the data
                mPainLevelHistoryChartGenerator.updateChartDisplay(
                        lineChart, mLineData, true);
            }

            lineChart.getXAxis()
                    .setValueFormatter(new XAxisValueFormatter(mCalendarHelper,
                            mTimeSpans[mPosition], mSimpleDateFormat, boundaries.first));
            lineChart.getXAxis().setAxisMinimum(0);
            // X indices start at 0, so the last index is one less than the unit count. For
            // example, if numberOfUnits gives 7, the axis runs from 0 to 6.
            lineChart.getXAxis()
                    .setAxisMaximum(mCalendarHelper.numberOfUnits(
                            mTimeSpans[mPosition], boundaries.first) - 1);
            // Each call installs a new listener that replaces the earlier one. The listener reads
            // the mLineData field when a point is tapped, not a copy, so it always sees the most
            // recently loaded data.
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    mMonitoringDetailView.showDetails(true);

                    Object data = e.getData();

                    // The before/after moment is found by locating the data set that holds the
                    // entry and comparing its label with the localized "before" legend string. If
                    // no set contains the entry, the flag stays false and POSTEXECUTION is used.
                    boolean pain_level_before = false;
                    for(ILineDataSet lineSet : mLineData.getDataSets()) {
                        if(lineSet.contains(e)) {
                            pain_level_before = lineSet.getLabel().equals(
                                    mContext.getString(R.string.monitoring__pain_level_legend_before));
                            break;
                        }
                    }

                    if (data instanceof PainLevelHistoryChartDataProvider.WeeklyPainLevelExtraObject) {

                        mCurrentWeeklyPainLevelExtraObject =
                                (PainLevelHistoryChartDataProvider.WeeklyPainLevelExtraObject) data;

                        // The y value is cast to int, which drops any fraction; for example 6.5
                        // becomes 6.
                        int painLevelScore = (int) e.getY();

                        PainLevel painLevel = new PainLevel();
                        painLevel.setLevel(painLevelScore);
                        painLevel.setRecordMoment(pain_level_before ?
                                PainLevel.RecordMoment.PREEXECUTION :
                                PainLevel.RecordMoment.POSTEXECUTION);

                        mPainLevelHistoryDetailView.updateMultiplePainLevel(painLevel,
                                mCurrentWeeklyPainLevelExtraObject.startDate,
                                mCurrentWeeklyPainLevelExtraObject.endDate,
                                mCurrentWeeklyPainLevelExtraObject.weekNumber);

                        mPainLevelHistoryDetailView.showMultipleDetailView();
                    } else if (data instanceof PainLevelHistoryChartDataProvider.DailyPainLevelExtraObject) {

                        mCurrentDailyPainLevelExtraObject =
                                (PainLevelHistoryChartDataProvider.DailyPainLevelExtraObject) data;

                        int painLevelScore = (int) e.getY();

                        PainLevel.PainArea painArea = null;
                        // The pain area is looked up only when the day holds exactly one record.
                        // With several records it stays null and is never set on the PainLevel.
                        if (mCurrentDailyPainLevelExtraObject.painLevelIds.size() == 1) {
                            String[] ids = mCurrentDailyPainLevelExtraObject.painLevelIds
                                    .toArray(new String[mCurrentDailyPainLevelExtraObject.painLevelIds.size()]);
                            painArea = mMonitoringDetailModel.getPainLevelsFromIds(ids)
                                    .get(0).getPainArea();
                        }

                        PainLevel painLevel = new PainLevel();
                        painLevel.setLevel(painLevelScore);
                        painLevel.setDate(mCurrentDailyPainLevelExtraObject.date);
                        painLevel.setRecordMoment(pain_level_before ?
                                PainLevel.RecordMoment.PREEXECUTION :
                                PainLevel.RecordMoment.POSTEXECUTION);

                        if (painArea != null) painLevel.setPainArea(painArea);

                        // The second argument tells the view whether the tapped day covers more
                        // than one record.
                        mPainLevelHistoryDetailView.updateSinglePainLevel(painLevel, isThereMultipleRecords());
                        mPainLevelHistoryDetailView.showSingleDetailView();
                    }

                    // The view scrolls to the details only on the first selection, because
                    // mShowingDetails is set here and never cleared in this class.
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

            // After new data is shown, any old highlight and open detail card are cleared, because
            // they refer to the previous data.
            mMonitoringDetailView.deselectValues();
            mMonitoringDetailView.showDetails(false);
        }
        mMonitoringDetailView.hideBusyIndicators();
        mMonitoringDetailView.showFirstCard();
    }

    /**
     * This needs a daily point to have been selected; otherwise mCurrentDailyPainLevelExtraObject
     * is still null.
     */
    private boolean isThereMultipleRecords() {
        return mCurrentDailyPainLevelExtraObject.painLevelIds.size() > 1;
    }

    /**
     * Shows the list of weekly pain level records
     */
    public void multipleDetailClicked() {
        // This needs a weekly point to have been selected. The title is formed from the week's
        // start year and the week number.
        String title = String.format(mContext.getString(R.string.monitoring__year_week_number),
                mCalendarHelper.yearFromDate(mCurrentWeeklyPainLevelExtraObject.startDate),
                mCurrentWeeklyPainLevelExtraObject.weekNumber);
        mPainLevelHistoryDetailView.showMultipleDetailList(title, mCurrentWeeklyPainLevelExtraObject.painLevelIds,
                mTimeSpans[mPosition]);
    }

    /**
     * Shows the list of daily pain level records
     */
    public void singleDetailClicked() {
        // The title is the selected day formatted in the medium date style of the device's
        // configured locale.
        Locale locale = mContext.getResources().getConfiguration().locale;
        DateFormat dateFormat = DateFormat.getDateInstance(SimpleDateFormat.MEDIUM, locale);

        String title = dateFormat.format(mCurrentDailyPainLevelExtraObject.date);
        mPainLevelHistoryDetailView.showSingleDetailList(title,
                mCurrentDailyPainLevelExtraObject.painLevelIds, mTimeSpans[mPosition]);
    }

    @Override
    protected void updateLegendsForRenderedChart(TextView legendX, TextView legendY, TextView extraDate) {
        // The x and extra-date legends depend on the current span, while the y legend is always
        // the pain-level label.
        ChartDataProvider.TimeSpan timeSpan = mTimeSpans[mPosition];
        updateLegendsForRenderedChart(timeSpan, legendX, extraDate);
        legendY.setText(R.string.monitoring__pain_level);
    }

    @Override
    protected String generateDateForRenderedChart() {
        // The export title is the pain-level history label, then " : ", then the date text from
        // the superclass.
        return  mContext.getString(R.string.monitoring__pain_level_history) + " : " +
                super.generateDateForRenderedChart();

    }

    public View getPainLevelHistoryDetailChartForRender() {
        LinearLayout layout = null;

        // Returns null until changeChart has loaded non-null data.
        if (mLineData == null) return layout;

        layout = inflateChartWrapper();

        ViewGroup chartContent = layout.findViewById(R.id.chart_content);

        // A new chart is generated from the kept data, so the export never touches the chart shown
        // on screen.
        LineChart lineChartForRender =
                mPainLevelHistoryChartGenerator
                        .generatePainLevelHistoryDetailChartForRender(mLineData);

        // The export chart fills the wrapper's width and has a fixed height of 700 pixels.
        lineChartForRender.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 700));
        chartContent.addView(lineChartForRender);

        // The wrapper is laid out only after the chart has been added, so the measurement includes
        // the chart.
        layoutChartWrapper(layout);

        return layout;
    }
}
