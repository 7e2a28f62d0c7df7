/*
 * Builds MPAndroidChart BarData for the usage history chart from the entries prepared by
 * UsageHistoryChartDataProvider. getDataForTimeSpan picks the path. Trimester and semester spans
 * get one plain bar per week whose height is the week's summed duration. Every other span gets
 * stacked bars whose segments are single executions colored per program. Empty slots still produce
 * zero-height bars, so the axis keeps one position per slot.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UsageHistoryStackedBarChartDataProvider extends UsageHistoryChartDataProvider<BarData> {

    public UsageHistoryStackedBarChartDataProvider(Context context, CalendarHelper calendarHelper, ChartModel queryPerformer) {
        super(context, calendarHelper, queryPerformer);
    }

    /**
     * This chart has no title card data, so callers receive null.
     */
    @Override
    public BarData getTitleCardData() {
        return null;
    }

    @Override
    public BarData getDataForTimeSpan(ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        BarData data;

        // Trimester and semester
        if(timeSpan == ChartDataProvider.TimeSpan.TRIMESTER || timeSpan == ChartDataProvider.TimeSpan.SEMESTER) {

            List<ProgramExecutionEntry> listOfProgramExecutionEntries = findTrimesterSemesterEntries(timeSpan, startDate);
            data = createDataSetFromProgramExecutionRecordsTrimesterSemester(listOfProgramExecutionEntries, timeSpan, startDate);
        }
        else {

            List<List<ProgramExecutionEntry>> listOfProgramExecutionEntries = findWeekMonthEntries(timeSpan, startDate);
            data = createDataSetFromProgramExecutionRecords(listOfProgramExecutionEntries, timeSpan, startDate);
        }

        return data;
    }

    /**
     * Each outer element becomes one bar at x equal to its index, and each inner element one stack
     * segment. A null input gives an empty BarData, while input holding no entries at all gives
     * null.
     */
    protected BarData createDataSetFromProgramExecutionRecords(List<List<ProgramExecutionEntry>> listOfProgramExecutionEntries, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        BarData dataSet;

        if (listOfProgramExecutionEntries == null) {
            dataSet = new BarData();
        }
        else {

            ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>(listOfProgramExecutionEntries.size());
            ArrayList<Integer> colors;
            List<List<Integer>> colorList = new ArrayList<>();
            // Stays true until some non-null inner list has at least one element, so an outer list
            // made only of nulls makes the method return null.
            boolean nullGroupDataSet = true;

            for(int i=0; i<listOfProgramExecutionEntries.size(); i++) {

                List<ProgramExecutionEntry> programExecutionEntries = listOfProgramExecutionEntries.get(i);

                List<Integer> colorListForEntry = new ArrayList<>();

                if (programExecutionEntries == null) {

                    // Fake and invisible bar, only to maintain axis labels (preserve positions and number of labels)
                    BarEntry fakeBarEntry = new BarEntry(i, 0);
                    // Color 0 has zero alpha, and adding it keeps exactly one color per segment
                    // for this one-value bar.
                    colorListForEntry.add(0);
                    colorList.add(colorListForEntry);
                    barEntries.add(fakeBarEntry);
                }
                else {

                    float[] arrayOfValues = new float[programExecutionEntries.size()];
                    List<ProgramExecution> programsExecutions = new ArrayList<>();

                    ProgramExecutionEntry programExecutionEntry;

                    for (int j = 0; j < programExecutionEntries.size(); j++) {
                        nullGroupDataSet = false;
                        programExecutionEntry = programExecutionEntries.get(j);
                        if(programExecutionEntry != null) {
                            // Each day entry wraps exactly one execution. Only non-null segments
                            // add to this list, so it can be shorter than the stack.
                            ProgramExecution programExecution = programExecutionEntry.programExecutions.get(0);
                            programsExecutions.add(programExecution);
                            arrayOfValues[j] = programExecutionEntry.duration;
                            // 70% of 255 is 178.5, rounded to an alpha of 179, while the program
                            // color's red, green and blue stay unchanged.
                            colorListForEntry.add(Color.argb(179, Color.red(programExecutionEntry.color), Color.green(programExecutionEntry.color), Color.blue(programExecutionEntry.color))); // 70% opacity
                        }
                        else {
                            // A null segment still takes a zero value and a transparent color, so
                            // later segments keep their stack positions.
                            arrayOfValues[j] = 0;
                            colorListForEntry.add(0);
                        }
                    }

                    colorList.add(colorListForEntry);

                    BarEntry barEntry = new BarEntry(i, arrayOfValues);
                    barEntry.setData(programsExecutions);
                    barEntries.add(barEntry);
                }
            }

            if (nullGroupDataSet || barEntries.size() == 0) {
                dataSet = null;
            }
            else {

                // Flatten the per-bar colors in stack order
                colors = new ArrayList<>();
                // Each bar added exactly as many colors as it has stack values, so position k in
                // the flattened list is the color of the k-th segment across all bars in order.
                for(List<Integer> subColorList: colorList) {
                    for(int color: subColorList) {
                        colors.add(color);
                    }
                }

                BarDataSet barDataSet = new BarDataSet(barEntries, "");

                if (!colors.isEmpty())
                    barDataSet.setColors(colors);

                barDataSet.setDrawValues(false); // Make invisible the small numbers on the top
                dataSet = new BarData(barDataSet);
            }
        }

        return dataSet;
    }

    /**
     * Makes one plain bar per week slot at x equal to its index. Empty weeks get a zero-height
     * bar, and the others carry the summed duration plus a WeeklyProgramExecutionExtraObject. A
     * null input gives an empty BarData and an empty list gives null.
     */
    protected BarData createDataSetFromProgramExecutionRecordsTrimesterSemester(List<ProgramExecutionEntry> listOfProgramExecutionEntries, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        BarData dataSet;

        if (listOfProgramExecutionEntries == null) {
            dataSet = new BarData();
        }
        else {

            ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>(listOfProgramExecutionEntries.size());

            for(int i=0; i<listOfProgramExecutionEntries.size(); i++) {
                ProgramExecutionEntry programExecutionEntry = listOfProgramExecutionEntries.get(i);
                if (programExecutionEntry == null) {
                    barEntries.add(new BarEntry(i, 0));
                }
                else {
                    Calendar startDateCalendar = mCalendarHelper.getNewCalendarInstance();
                    startDateCalendar.setTime(programExecutionEntry.startDate);

                    WeeklyProgramExecutionExtraObject weeklyProgramExecutionExtraObject = new WeeklyProgramExecutionExtraObject();

                    // The week number is read from the week's first day through a fresh helper
                    // calendar, so it follows that calendar's week rules.
                    weeklyProgramExecutionExtraObject.weekNumber = startDateCalendar.get(Calendar.WEEK_OF_YEAR);
                    weeklyProgramExecutionExtraObject.startDate = programExecutionEntry.startDate;
                    weeklyProgramExecutionExtraObject.endDate = programExecutionEntry.endDate;
                    weeklyProgramExecutionExtraObject.totalDuration = programExecutionEntry.duration;

                    weeklyProgramExecutionExtraObject.programExecutionIds = new ArrayList<String>(programExecutionEntry.programExecutions.size());
                    for (ProgramExecution programExecution : programExecutionEntry.programExecutions)
                        weeklyProgramExecutionExtraObject.programExecutionIds.add(programExecution.getId());

                    barEntries.add(new BarEntry(i, programExecutionEntry.duration, weeklyProgramExecutionExtraObject));
                }
            }

            if (barEntries.size() == 0) {
                dataSet = null;
            }
            else {
                BarDataSet barDataSet = new BarDataSet(barEntries, "");
                // All weekly bars share a single color from resources.
                barDataSet.setColor(ContextCompat.getColor(mContext, R.color.blueTransparent));
                barDataSet.setDrawValues(false);
                dataSet = new BarData(barDataSet);
            }
        }
        return dataSet;
    }
}
