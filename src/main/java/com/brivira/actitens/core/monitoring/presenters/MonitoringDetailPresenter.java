package com.brivira.actitens.core.monitoring.presenters;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.core.monitoring.views.MonitoringDetailView;
import com.brivira.actitens.helpers.CalendarHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Base of the monitoring detail presenters: keeps the selected time span and start date, opens
 * the date picker, and builds the wrapper used to render a chart for export. Subclasses draw the
 * chart in {@link #changeChart()}.
 */
public abstract class MonitoringDetailPresenter implements Presenter {

    /**
     * Width in pixels of a chart rendered for export.
     */
    private static final int RENDERED_CHART_WIDTH = 1000;

    /**
     * Set once in the constructor and never replaced.
     */
    protected Context mContext;
    protected CalendarHelper mCalendarHelper;
    protected MonitoringDetailModel mMonitoringDetailModel;
    protected SimpleDateFormat mSimpleDateFormat;

    /**
     * Null until setView. initialize, setCurrentPosition, changeDate and showDatePicker all use
     * it, so setView must come first.
     */
    protected MonitoringDetailView mMonitoringDetailView;

    /**
     * Position of the selected time span in mTimeSpans, the same order as the time span spinner.
     */
    protected int mPosition;
    /**
     * mPosition must stay below the length of this array, or initialize, setCurrentPosition and
     * the rendered date throw ArrayIndexOutOfBoundsException.
     */
    protected ChartDataProvider.TimeSpan[] mTimeSpans;

    /**
     * Date from which the chart starts; the presenters widen it to the boundaries of the span.
     */
    protected Calendar mStartDateCalendar;

    /**
     * True once the details were scrolled to for the current chart.
     */
    protected boolean mShowingDetails;

    /**
     * Until the user picks a date, each time span starts at its default date.
     */
    private boolean mDateChosen;

    /**
     * mPosition starts at 0, so initialize uses the first user accessible time span.
     */
    public MonitoringDetailPresenter(Context context, CalendarHelper calendarHelper,
                                     MonitoringDetailModel monitoringDetailQueryPerformer,
                                     SimpleDateFormat simpleDateFormat) {
        mContext = context;
        mCalendarHelper = calendarHelper;
        mMonitoringDetailModel = monitoringDetailQueryPerformer;
        mSimpleDateFormat = simpleDateFormat;
        mTimeSpans = ChartDataProvider.TimeSpan.getUserAccessibleValues();
    }

    public void setView(MonitoringDetailView monitoringDetailView) {
        mMonitoringDetailView = monitoringDetailView;
    }

    /**
     * Only sets the start date; the first chart is drawn when the activity sets the position.
     */
    @Override
    public void initialize() {
        setStartDate(defaultStartDate(mTimeSpans[mPosition]));
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Opens the date picker on the current start date; no date after today can be picked.
     */
    public void showDatePicker() {
        mMonitoringDetailView.showDatePicker(mStartDateCalendar, mCalendarHelper.getNewCalendarInstance());
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    /**
     * Resets mShowingDetails on every change. The start date resets to the span default only until
     * the user has picked a date; after that, switching spans keeps the picked date.
     */
    public void setCurrentPosition(int position) {
        mPosition = position;
        mShowingDetails = false;

        if (!mDateChosen) {
            setStartDate(defaultStartDate(mTimeSpans[mPosition]));
        }

        changeChart();
    }

    public Calendar getCurrentDate() {
        return mStartDateCalendar;
    }

    /**
     * Once set, mDateChosen never goes back to false for this presenter.
     */
    public void changeDate(Calendar date) {
        mDateChosen = true;
        // The given Calendar is stored as is, and getCurrentDate returns that same object. A
        // caller changing it changes the start date.
        setStartDate(date);
        changeChart();
    }

    /**
     * Draws the chart of the current time span from the current start date.
     */
    public abstract void changeChart();

    /**
     * Inflates the layout holding a chart rendered for export, with its legends and date.
     */
    protected LinearLayout inflateChartWrapper() {
        // With a null root the layout params of the layout's root element are ignored, which is
        // fine as the wrapper is never attached.
        return (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_monitoring_chart_render, null);
    }

    /**
     * Fills the legends of the wrapper, then measures and lays it out at a fixed width, as it is
     * never attached to a window.
     */
    protected void layoutChartWrapper(LinearLayout chartWrapper) {
        updateLegendsForRenderedChart((TextView) chartWrapper.findViewById(R.id.x_axis_legend),
                (TextView) chartWrapper.findViewById(R.id.y_axis_legend),
                (TextView) chartWrapper.findViewById(R.id.chart_date));

        // Exactly RENDERED_CHART_WIDTH pixels wide. The height is unspecified, so the content
        // decides it.
        chartWrapper.measure(View.MeasureSpec.makeMeasureSpec(RENDERED_CHART_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        chartWrapper.layout(0, 0, chartWrapper.getMeasuredWidth(), chartWrapper.getMeasuredHeight());
    }

    protected abstract void updateLegendsForRenderedChart(TextView xLegend, TextView yLegend, TextView dateTextView);

    /**
     * Sets the x legend (days or weeks, as in the chart) and the date of a rendered chart.
     */
    protected void updateLegendsForRenderedChart(ChartDataProvider.TimeSpan timeSpan, TextView xLegend, TextView dateTextView) {
        // Only WEEK and MONTH get the day legend; every other span gets weeks.
        if (timeSpan == ChartDataProvider.TimeSpan.WEEK || timeSpan == ChartDataProvider.TimeSpan.MONTH) {
            xLegend.setText(R.string.monitoring__day);
        } else {
            xLegend.setText(R.string.monitoring__week);
        }

        dateTextView.setText(generateDateForRenderedChart());
    }

    /**
     * Returns the first and last day of the charted period, e.g. "Mar 4, 2024 - Mar 10, 2024".
     */
    protected String generateDateForRenderedChart() {
        // Needs mStartDateCalendar, so initialize or setCurrentPosition must have run first.
        Pair<Calendar, Calendar> boundaries = mCalendarHelper.getBoundaries(mStartDateCalendar, mTimeSpans[mPosition]);
        DateFormat dateFormat = getDateFormat();

        return dateFormat.format(boundaries.first.getTime()) + " - " + dateFormat.format(boundaries.second.getTime());
    }

    private void setStartDate(Calendar date) {
        mStartDateCalendar = date;
        // Every change of start date updates the displayed date, so a null view throws here.
        mMonitoringDetailView.updateDisplayedDate(getDateFormat().format(date.getTime()));
    }

    /**
     * The first day of the current week or month; for a trimester or a semester the first day of
     * the week as many weeks back, so the period ends with the current week. It starts at
     * midnight, as the step count presenter takes the date as it is and days are stored at
     * midnight.
     */
    private Calendar defaultStartDate(ChartDataProvider.TimeSpan timeSpan) {
        Calendar startDate = mCalendarHelper.getNewCalendarInstance();

        if (timeSpan == ChartDataProvider.TimeSpan.TRIMESTER || timeSpan == ChartDataProvider.TimeSpan.SEMESTER) {
            // For example, if numberOfUnits returns 13, this goes back 12 weeks, and that week
            // plus the next 12 make 13 weeks ending with the current one.
            startDate.add(Calendar.WEEK_OF_YEAR, 1 - mCalendarHelper.numberOfUnits(timeSpan, startDate));
        }

        return mCalendarHelper.getBoundaries(startDate, timeSpan).first;
    }

    private DateFormat getDateFormat() {
        // Medium date format in the locale of the current configuration, so the text follows the
        // device language.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, mContext.getResources().getConfiguration().locale);
    }
}
