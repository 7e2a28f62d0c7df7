package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.exceptions.InvalidTimeSpanException;
import com.brivira.actitens.helpers.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** A class that generate dataset for different kind of chart */
public abstract class ChartDataProvider<T extends BarLineScatterCandleBubbleData> {

    protected ChartModel mQueryPerformer;
    protected Context mContext;
    protected CalendarHelper mCalendarHelper;
    protected SimpleDateFormat mSimpleDateFormat;

    public ChartDataProvider(Context context, CalendarHelper calendarHelper,
                             ChartModel queryPerformer) {
        mContext = context;
        mCalendarHelper = calendarHelper;
        mQueryPerformer = queryPerformer;
        Locale currentLocale = mContext.getResources().getConfiguration().locale;
        // The weekday name comes from the device locale, so legends follow the user's language. It
        // is formatted as "EEE", the short form of the day, and upper-cased later.
        mSimpleDateFormat = new SimpleDateFormat("EEE", currentLocale);
    }

    /** Returns the dataset for the card */
    public abstract T getTitleCardData();

    /** Returns the dataset for a specific a time span */
    public abstract T getDataForTimeSpan(TimeSpan timeSpan, Calendar startDate);

    /** Returns a list of string for the legend of the chart. The list generated depends on the {@code timeSpan} and the {@code startDate} */
    protected List<String> generateLegendFromTimeSpan(TimeSpan timeSpan, Calendar startDate) {
        // There is one legend per unit of the span: days for WEEK and MONTH, weeks for TRIMESTER
        // and SEMESTER. Its size must match the number of groups built for the chart data, so that
        // each label lines up with its point.
        int numberOfUnit = mCalendarHelper.numberOfUnits(timeSpan, startDate);
        List<String> legends = new ArrayList<>(numberOfUnit);
        Calendar calendar = mCalendarHelper.getNewCalendarInstance();
        // The calendar is copied from startDate, so advancing it in the loop leaves the caller's
        // calendar untouched.
        calendar.setTime(startDate.getTime());
        for(int day=0; day < numberOfUnit; day++) {
            String legend;
            if(timeSpan == TimeSpan.WEEK) {
                legend = mSimpleDateFormat.format(calendar.getTime()).toUpperCase();
                calendar.add(Calendar.DAY_OF_WEEK, 1);
            } else if(timeSpan == TimeSpan.MONTH) {
                legend = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else if(timeSpan == TimeSpan.TRIMESTER || timeSpan == TimeSpan.SEMESTER) {
                // Trimester and semester labels are week-of-year numbers. They restart at 1 when
                // the span crosses a new year, so they are not always increasing.
                legend = String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            } else {
                // LAST_VALUES has no legend of its own and ends up here.
                String errorMessage = timeSpan.name() + " is a not a valid Time Span";
                throw new InvalidTimeSpanException(errorMessage);
            }
            legends.add(legend);
        }
        return legends;
    }

    /**
     * Adds the days of the {@code TimeSpan} (minus one) to the lower boundary to obtain the upper boundary,
     * set to the end of that day. The span is counted in:
     * - Week, Month: days
     * - Trimester/Semester: weeks of 7 days, so the last week ends six days after it starts
     */
    protected Calendar getUpperDateBoundary(Calendar lowerDateBoundary,
                                            TimeSpan timeSpan) throws InvalidTimeSpanException {
        // The clone keeps lowerDateBoundary unchanged. Adding numberOfUnits - 1 makes the range
        // inclusive: a 7-day week starting on Monday ends on Sunday at the end of the day.
        Calendar calendarTo = (Calendar) lowerDateBoundary.clone();
        if(timeSpan == TimeSpan.WEEK) {
            calendarTo.add(Calendar.DAY_OF_WEEK,
                    mCalendarHelper.numberOfUnits(timeSpan, lowerDateBoundary) - 1);
            calendarTo = mCalendarHelper.endOfTheDay(calendarTo);
        } else if(timeSpan == TimeSpan.MONTH) {
            calendarTo.add(Calendar.DAY_OF_MONTH,
                    mCalendarHelper.numberOfUnits(timeSpan, lowerDateBoundary) - 1);
            calendarTo = mCalendarHelper.endOfTheDay(calendarTo);
        } else if(timeSpan == TimeSpan.TRIMESTER || timeSpan == TimeSpan.SEMESTER) {
            calendarTo.add(Calendar.DAY_OF_YEAR,
                    mCalendarHelper.numberOfUnits(timeSpan, lowerDateBoundary) * 7 - 1);
            calendarTo = mCalendarHelper.endOfTheDay(calendarTo);
        } else {
            String errorMessage = timeSpan.name() + " is a not a valid Time Span";
            throw new InvalidTimeSpanException(errorMessage);
        }
        return calendarTo;
    }

    /** Time span supported by the graph */
    public enum TimeSpan {
        LAST_VALUES,
        WEEK,
        MONTH,
        TRIMESTER,
        SEMESTER;

        /** Returns the values that a user can use in the app */
        public static TimeSpan[] getUserAccessibleValues() {
            TimeSpan[] timeSpans = TimeSpan.values();
            // This skips index 0, so it relies on LAST_VALUES being declared first. Reordering the
            // constants changes what users can pick.
            return Arrays.copyOfRange(timeSpans, 1, timeSpans.length);
        }
    }

    public enum TimeUnit {
        DAY,
        WEEK
    }
}
