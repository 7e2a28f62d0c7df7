/*
 * Turns an X-axis position into a label for a chart covering a week, month, trimester or semester.
 * getFormattedValue rounds the position to an index and looks it up in an array that getLegends
 * rebuilds on every call. getLegends starts from a copy of the start date and adds one entry per
 * unit, up to the count the calendar helper returns. Positions outside that array get an empty
 * label.
 */
package com.brivira.actitens.utilities.charts.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.exceptions.InvalidTimeSpanException;
import com.brivira.actitens.helpers.CalendarHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class XAxisValueFormatter implements IAxisValueFormatter
{
    private CalendarHelper mCalendarHelper;
    private ChartDataProvider.TimeSpan mTimeSpan;
    private SimpleDateFormat mSimpleDateFormat;
    private Calendar mStartDate;

    public XAxisValueFormatter(CalendarHelper calendarHelper, ChartDataProvider.TimeSpan timeSpan,
                               SimpleDateFormat simpleDateFormat, Calendar startDate)
    {
        this.mCalendarHelper = calendarHelper;
        this.mTimeSpan = timeSpan;
        this.mStartDate = startDate;
        this.mSimpleDateFormat = simpleDateFormat;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis)
    {
        // Math.round maps 2.6 to 3 and -0.4 to 0, but -0.6 becomes -1, which yields an empty
        // string.
        int index = Math.round(value);

        String[] legend = getLegends();
        return (index < legend.length) && index >= 0 ? legend[index] : "";
    }

    private String[] getLegends()
    {
        int numberOfUnits = mCalendarHelper.numberOfUnits(mTimeSpan, mStartDate);
        List<String> values = new ArrayList<>();
        // Cloned because Calendar.add mutates its receiver; without the copy, each call would move
        // the stored start date and the labels would drift.
        Calendar date = (Calendar) mStartDate.clone();
        for (int index = 0; index < numberOfUnits; index++)
        {
            String value;

            if (mTimeSpan == ChartDataProvider.TimeSpan.WEEK)
            {
                value = mSimpleDateFormat.format(date.getTime()).toUpperCase();
                date.add(Calendar.DAY_OF_WEEK, 1);
            }
            else if (mTimeSpan == ChartDataProvider.TimeSpan.MONTH)
            {
                value = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
                // Calendar.add carries over at month end, so a month starting on the 30th of a
                // 31-day month is labelled 30, 31, 1, 2.
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
            else if (mTimeSpan == ChartDataProvider.TimeSpan.TRIMESTER ||
                    mTimeSpan == ChartDataProvider.TimeSpan.SEMESTER)
            {
                // Trimester and semester share this branch: each entry shows its week-of-year
                // number, then the date steps one week.
                value = String.valueOf(date.get(Calendar.WEEK_OF_YEAR));
                date.add(Calendar.WEEK_OF_YEAR, 1);
            }
            else
            {
                // Any other span throws, but only when the unit count is positive, since otherwise
                // the loop body never runs.
                throw new InvalidTimeSpanException(mTimeSpan.name() + " is a not a valid Time Span");
            }

            values.add(value);
        }

        return values.toArray(new String[values.size()]);
    }
}
