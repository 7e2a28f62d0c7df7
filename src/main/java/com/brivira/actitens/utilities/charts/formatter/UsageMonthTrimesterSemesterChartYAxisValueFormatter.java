/*
 * Turns a Y-axis value, read as seconds, into a duration label. The maximum given at construction
 * picks the style: up to 7200 (two hours), the style also depends on the value, and above that
 * every value uses the hour formatter.
 */
package com.brivira.actitens.utilities.charts.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.brivira.actitens.helpers.CalendarHelper;

public class UsageMonthTrimesterSemesterChartYAxisValueFormatter implements IAxisValueFormatter
{
    private float mMaximum;
    public UsageMonthTrimesterSemesterChartYAxisValueFormatter(float maximum)
    {
        this.mMaximum = maximum;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis)
    {
        if (mMaximum <= 7200) // at most 2 hours
        {
            // With a maximum of 5000, 150 goes to the seconds-minutes formatter, 1800 to the
            // minutes one and 4000 to the time one. The int cast truncates, so 299.9 counts as 299
            // and stays below 300.
            if (value < 300)
            {
                return CalendarHelper.simpleSecondMinutesFormatter((int) value);
            }
            else if (value < 3600)
            {
                return CalendarHelper.simpleMinutesFormatter((int) value);
            }
            else
            {
                return CalendarHelper.simpleTimeFormatter((int) value);
            }
        }
        return CalendarHelper.simpleHourFormatter((int) value);
    }
}
