/*
 * Passes 86400 minus the value to the hour formatter, so the axis reads downward: 0 gives 86400
 * and 21600 gives 64800.
 */
package com.brivira.actitens.utilities.charts.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.brivira.actitens.helpers.CalendarHelper;

public class UsageWeekChartYAxisValueFormatter implements IAxisValueFormatter
{
    @Override
    public String getFormattedValue(float value, AxisBase axis)
    {
        // 86400 seconds in a day
        return CalendarHelper.simpleHourFormatter((86400 - (int) (value)));
    }
}
