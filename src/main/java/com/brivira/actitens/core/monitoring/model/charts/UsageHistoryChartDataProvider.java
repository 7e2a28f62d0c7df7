/*
 * Turns stored program executions into chart-ready groups for a usage history chart. For a span
 * and start date, the calendar helper gives the span's boundaries, the query performer fetches the
 * executions in that range, and aggregate puts them into one slot per day or per week. The slots
 * are then reshaped into entries. Week and month spans get one entry per execution, to be stacked.
 * Trimester and semester spans get one summed entry per week. secondsSpent skips the slots and
 * only adds up durations, and subclasses turn the entries into chart data.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class UsageHistoryChartDataProvider<T extends BarLineScatterCandleBubbleData> extends ChartDataProvider<T> {

    public UsageHistoryChartDataProvider(Context context, CalendarHelper calendarHelper, ChartModel queryPerformer) {
        super(context, calendarHelper, queryPerformer);
    }

    /**
     * Adds up getDuration of every execution inside the boundaries the calendar helper gives for
     * this span and start date, and returns 0 when nothing falls in the range.
     */
    public int secondsSpent(ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        Pair<Calendar, Calendar> timeBoundaries = mCalendarHelper.getBoundaries(startDate, timeSpan);

        List<ProgramExecution> listOfProgramExecutions = findProgramExecutions(timeBoundaries.first, timeBoundaries.second);
        int totalDurationInSeconds = 0;

        for(ProgramExecution execution: listOfProgramExecutions)
            totalDurationInSeconds += execution.getDuration();

        return totalDurationInSeconds;
    }

    /**
     * Day entries (week and month spans) wrap exactly one execution and carry its start time,
     * duration and program color. Week entries (trimester and semester) hold all executions of the
     * week, their summed duration and the week's first and last day, and leave color and time at
     * 0.
     */
    protected class ProgramExecutionEntry {
        public List<ProgramExecution> programExecutions;
        public int color;
        public int time;
        public int duration;
        public Date startDate;
        public Date endDate;
    }

    /**
     * The shape depends on the span. For WEEK it is a list of rows where row j holds the j-th
     * execution of each day, or null when the range has no executions. For MONTH it is one list
     * per day, with null for days without executions. For other spans it is empty.
     */
    protected List<List<ProgramExecutionEntry>> findWeekMonthEntries (ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        Pair<Calendar, Calendar> timeBoundaries = mCalendarHelper.getBoundaries(startDate, timeSpan);
        List<ProgramExecution> listOfProgramExecutions = findProgramExecutions(timeBoundaries.first, timeBoundaries.second);

        List<AggregatedProgramExecutions> aggregatedProgramExecutions = aggregate(listOfProgramExecutions, timeSpan, startDate, timeBoundaries);
        List<List<ProgramExecutionEntry>> programExecutionEntries = createEntriesFromDayAggregate(aggregatedProgramExecutions, timeSpan, startDate);

        return programExecutionEntries;
    }

    /**
     * Gives one entry per week slot of the trimester or semester, with null where the week has no
     * executions.
     */
    protected List<ProgramExecutionEntry> findTrimesterSemesterEntries(ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        Pair<Calendar, Calendar> timeBoundaries = mCalendarHelper.getBoundaries(startDate, timeSpan);

        List<ProgramExecution> listOfProgramExecutions = findProgramExecutions(timeBoundaries.first, timeBoundaries.second);

        List<AggregatedProgramExecutions> aggregatedProgramExecutions = aggregate(listOfProgramExecutions, timeSpan, startDate, timeBoundaries);
        List<ProgramExecutionEntry> programExecutionEntries = createEntriesFromWeekAggregate(aggregatedProgramExecutions, timeSpan, startDate);

        return programExecutionEntries;
    }

    /**
     * One slot filled by aggregate: the unit kind, the date the helper derives from the first
     * execution placed in it, and every execution that fell into it, in query order.
     */
    protected class AggregatedProgramExecutions {
        public TimeUnit unitType;
        public Calendar unitDate;
        public List<ProgramExecution> programExecutions;
    }

    private List<ProgramExecution> findProgramExecutions(Calendar startDate, Calendar endDate) {
        return mQueryPerformer.findProgramExecutions(startDate, endDate);
    }

    /**
     * Builds a list sized to the number of units of the span, with one slot per unit and null for
     * units that have no execution; week numbers wrap at the number of possible units. Executions
     * whose computed index falls outside the list are dropped without notice.
     */
    private ArrayList<AggregatedProgramExecutions> aggregate(List<ProgramExecution> programExecutions, ChartDataProvider.TimeSpan timeSpan, Calendar startDate, Pair<Calendar, Calendar> boundaries) {

        // maxNumberOfUnits only feeds the week-number conversion below, while the list length
        // comes from numberOfUnits.
        int maxNumberOfUnits = mCalendarHelper.numberOfPossibleUnits(timeSpan,startDate);
        ArrayList<AggregatedProgramExecutions> data = new ArrayList<AggregatedProgramExecutions>(Collections.nCopies(mCalendarHelper.numberOfUnits(timeSpan, startDate), (AggregatedProgramExecutions)null));

        for (ProgramExecution programExecution : programExecutions) {
            // Spans that match no branch below, such as LAST_VALUES, keep index 0, so all their
            // executions go into the first slot.
            int index = 0;

            // For WEEK, the slot is the distance from the calendar's first day of the week,
            // wrapped into 0..6. With Monday first (Calendar.MONDAY = 2), a Wednesday (4) gives 2
            // and a Sunday (1) gives 1 - 2 + 7 = 6.
            if (timeSpan == ChartDataProvider.TimeSpan.WEEK) {
                int startDateCurrentCalendarDayOfTheWeek = mCalendarHelper.get(programExecution.getStartDate(), Calendar.DAY_OF_WEEK);
                int startDateCurrentCalendarFirstDayInTheWeek = startDate.getFirstDayOfWeek();
                if (startDateCurrentCalendarDayOfTheWeek >= startDateCurrentCalendarFirstDayInTheWeek)
                    index = startDateCurrentCalendarDayOfTheWeek - startDateCurrentCalendarFirstDayInTheWeek;
                else
                    index = startDateCurrentCalendarDayOfTheWeek - startDateCurrentCalendarFirstDayInTheWeek + 7;
            }
            // Days of the month map straight to slots, so the 1st is slot 0 and the 15th is slot
            // 14.
            if (timeSpan == ChartDataProvider.TimeSpan.MONTH) {
                index = (mCalendarHelper.get(programExecution.getStartDate(), Calendar.DAY_OF_MONTH) - 1);
            }
            if (timeSpan == ChartDataProvider.TimeSpan.TRIMESTER || timeSpan == ChartDataProvider.TimeSpan.SEMESTER) {

                int startDateCurrentCalendarWeekOfTheYear = startDate.get(Calendar.WEEK_OF_YEAR);
                int programExecutionWeekOfTheYear = mCalendarHelper.get(programExecution.getStartDate(), Calendar.WEEK_OF_YEAR);

                // Late December days in week 1 of the next year and early January days in week 52
                // or 53 of the last one wrap like any other week.
                index = mCalendarHelper.getArrayIndexFromUnitNumber(programExecutionWeekOfTheYear, startDateCurrentCalendarWeekOfTheYear ,maxNumberOfUnits);
            }

            if (index >= 0 && index < data.size()) {

                // The first execution that lands in a slot creates its bucket, so the bucket's
                // unit date comes from that execution; later ones are only appended.
                if (data.get(index) == null) {
                    AggregatedProgramExecutions aggregatedProgramExecutions = new UsageHistoryChartDataProvider.AggregatedProgramExecutions();

                    // Any span other than these four leaves unitType null.
                    if (timeSpan == ChartDataProvider.TimeSpan.WEEK || timeSpan == ChartDataProvider.TimeSpan.MONTH)
                        aggregatedProgramExecutions.unitType = ChartDataProvider.TimeUnit.DAY;
                    else if (timeSpan == ChartDataProvider.TimeSpan.TRIMESTER || timeSpan == ChartDataProvider.TimeSpan.SEMESTER)
                        aggregatedProgramExecutions.unitType = ChartDataProvider.TimeUnit.WEEK;

                    aggregatedProgramExecutions.unitDate = mCalendarHelper.dateWithoutTimeFrom(programExecution.getStartDate());
                    aggregatedProgramExecutions.programExecutions = new ArrayList<ProgramExecution>();

                    data.set(index, aggregatedProgramExecutions);
                }

                data.get(index).programExecutions.add(programExecution);
            }
        }

        return data;
    }

    /**
     * Only trimester and semester lists are converted, and other spans give an empty list. Each
     * non-null entry's duration is the sum over the week's executions, and it shares the bucket's
     * execution list rather than copying it.
     */
    private List<ProgramExecutionEntry> createEntriesFromWeekAggregate(List<AggregatedProgramExecutions> aggregateList, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        List<ProgramExecutionEntry> programExecutionEntries = new ArrayList<ProgramExecutionEntry>();

        if(timeSpan == ChartDataProvider.TimeSpan.TRIMESTER || timeSpan == ChartDataProvider.TimeSpan.SEMESTER) {
            programExecutionEntries = new ArrayList<ProgramExecutionEntry>(aggregateList.size());

            for (int i = 0; i < aggregateList.size(); i++) {
                ProgramExecutionEntry entry = new ProgramExecutionEntry();

                entry.duration = 0;

                AggregatedProgramExecutions aggregatedProgramExecutions = aggregateList.get(i);

                if (aggregatedProgramExecutions == null) {
                    programExecutionEntries.add(null);
                }
                else {
                    List<ProgramExecution> listOfProgramExecutions = aggregateList.get(i).programExecutions;
                    ProgramExecution programExecution;
                    for (int j = 0; j < listOfProgramExecutions.size(); j++) {
                        programExecution = listOfProgramExecutions.get(j);
                        entry.duration = entry.duration + programExecution.getDuration();
                    }

                    entry.programExecutions = listOfProgramExecutions;

                    // The clone keeps the bucket date intact. Setting DAY_OF_WEEK moves to the
                    // first weekday of that week and adding 6 days reaches its last day, so a
                    // Thursday bucket with Monday first gives Monday through Sunday.
                    Calendar c = (Calendar)aggregatedProgramExecutions.unitDate.clone();
                    c.set(Calendar.DAY_OF_WEEK, startDate.getFirstDayOfWeek());
                    entry.startDate = c.getTime();
                    c.add(Calendar.DAY_OF_WEEK, 6);
                    entry.endDate = c.getTime();

                    programExecutionEntries.add(entry);
                }
            }
        }

        return programExecutionEntries;
    }

    /**
     * WEEK and LAST_VALUES go to the row layout and MONTH to the per-day layout.
     */
    private List<List<ProgramExecutionEntry>> createEntriesFromDayAggregate(List<AggregatedProgramExecutions> aggregateList, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {

        List<List<ProgramExecutionEntry>> programExecutionEntries;

        if (timeSpan == ChartDataProvider.TimeSpan.WEEK || timeSpan == ChartDataProvider.TimeSpan.LAST_VALUES) {
            programExecutionEntries = entriesForAggregateInWeek(aggregateList, timeSpan, startDate);
        }
        else {
            if (timeSpan == ChartDataProvider.TimeSpan.MONTH) {
                programExecutionEntries = entriesForAggregateInMonth(aggregateList, timeSpan, startDate);
            }
            else {
                programExecutionEntries = new ArrayList<List<ProgramExecutionEntry>>();
            }
        }

        return programExecutionEntries;
    }

    /**
     * The largest number of executions in any one slot, skipping empty slots, or 0 when every slot
     * is empty. It sets how many rows the week layout needs.
     */
    private int maximumEntriesPerUnit(List<AggregatedProgramExecutions> aggregateList) {
        int maxNumberOfEntriesPerDay = 0;
        for (AggregatedProgramExecutions aggregate : aggregateList) {
            if (aggregate != null && aggregate.programExecutions != null) {
                int daySize = aggregate.programExecutions.size();
                if (daySize > maxNumberOfEntriesPerDay)
                    maxNumberOfEntriesPerDay = daySize;
            }
        }

        return maxNumberOfEntriesPerDay;
    }

    /**
     * For LAST_VALUES the rows are as long as the slot list. Other spans use numberOfUnits, the
     * same count aggregate sized its list with.
     */
    private int windowSize(List<AggregatedProgramExecutions> aggregateList, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {
        int windowSize;
        if (timeSpan == ChartDataProvider.TimeSpan.LAST_VALUES)
            windowSize = aggregateList.size();
        else
            windowSize = mCalendarHelper.numberOfUnits(timeSpan, startDate);

        return windowSize;
    }

    /**
     * Transposes the slots so that row j, column i holds the entry for the j-th execution of slot
     * i, and shorter columns stay null. With Monday holding two executions and Tuesday one, there
     * are two rows: row 0 has both days and row 1 only Monday.
     */
    private List<List<ProgramExecutionEntry>> entriesForAggregateInWeek(List<AggregatedProgramExecutions> aggregateList, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {
        List<List<ProgramExecutionEntry>> programExecutionEntries = null;
        int maxNumberOfEntriesPerDay = maximumEntriesPerUnit(aggregateList);

        if (maxNumberOfEntriesPerDay != 0) {
            int windowSize = windowSize(aggregateList, timeSpan, startDate);

            programExecutionEntries = new ArrayList<List<ProgramExecutionEntry>>();

            for (int i = 0; i < maxNumberOfEntriesPerDay; i++) {
                programExecutionEntries.add(new ArrayList<ProgramExecutionEntry>(Collections.nCopies(windowSize, (ProgramExecutionEntry) null)));
            }

            for (int i = 0; i < aggregateList.size(); i++) {
                AggregatedProgramExecutions aggregatedProgramExecutions = aggregateList.get(i);
                if (aggregatedProgramExecutions != null) {
                    List<ProgramExecution> listOfProgramExecutions = aggregatedProgramExecutions.programExecutions;
                    ProgramExecution programExecution;
                    for (int j = 0; j < listOfProgramExecutions.size(); j++) {
                        programExecution = listOfProgramExecutions.get(j);
                        ProgramExecutionEntry programExecutionEntry = new ProgramExecutionEntry();
                        programExecutionEntry.programExecutions = new ArrayList<ProgramExecution>(1);
                        // Each executed program needs a color resource named program_<id>_color in
                        // the app package. getIdentifier returns 0 when there is none, and
                        // ContextCompat.getColor then throws.
                        int colorResourceId = mContext.getResources().getIdentifier("program_" + programExecution.getExecutedProgram().getId() + "_color", "color", mContext.getPackageName());

                        Calendar c = mCalendarHelper.getNewCalendarInstance();
                        c.setTime(programExecution.getStartDate());
                        programExecution.getExecutedProgram();

                        // The entry's time is the start moment converted to seconds by the
                        // calendar helper.
                        programExecutionEntry.time = mCalendarHelper.timeInSeconds(c);
                        programExecutionEntry.duration = programExecution.getDuration();
                        programExecutionEntry.color = ContextCompat.getColor(mContext, colorResourceId);
                        programExecutionEntry.programExecutions.add(programExecution);

                        programExecutionEntries.get(j).set(i, programExecutionEntry);
                    }
                }
            }
        }

        return programExecutionEntries;
    }

    /**
     * Keeps the slot layout: one inner list per slot with one entry per execution in stored order,
     * and null for empty slots, so the outer index stays the day of the month.
     */
    private List<List<ProgramExecutionEntry>> entriesForAggregateInMonth(List<AggregatedProgramExecutions> aggregateList, ChartDataProvider.TimeSpan timeSpan, Calendar startDate) {
        List<List<ProgramExecutionEntry>> programExecutionEntries = new ArrayList<List<ProgramExecutionEntry>>(aggregateList.size());

        for(int i=0; i<aggregateList.size(); i++) {
            AggregatedProgramExecutions aggregatedProgramExecutions = aggregateList.get(i);
            if(aggregatedProgramExecutions == null) {
                programExecutionEntries.add(null);
            }
            else {
                List<ProgramExecution> listOfProgramExecutions = aggregatedProgramExecutions.programExecutions;
                ProgramExecution programExecution;
                ArrayList<ProgramExecutionEntry> basicProgramExecutionEntries = new ArrayList<ProgramExecutionEntry>(listOfProgramExecutions.size());
                for (int j = 0; j < listOfProgramExecutions.size(); j++) {
                    programExecution = listOfProgramExecutions.get(j);
                    ProgramExecutionEntry programExecutionEntry = new ProgramExecutionEntry();
                    programExecutionEntry.programExecutions = new ArrayList<ProgramExecution>(1);
                    int colorResourceId = mContext.getResources().getIdentifier("program_" + programExecution.getExecutedProgram().getId() + "_color", "color", mContext.getPackageName());

                    Calendar c = mCalendarHelper.getNewCalendarInstance();
                    c.setTime(programExecution.getStartDate());

                    programExecutionEntry.time = mCalendarHelper.timeInSeconds(c);
                    programExecutionEntry.duration = programExecution.getDuration();
                    programExecutionEntry.color = ContextCompat.getColor(mContext, colorResourceId);
                    programExecutionEntry.programExecutions.add(programExecution);

                    basicProgramExecutionEntries.add(programExecutionEntry);
                }

                programExecutionEntries.add(basicProgramExecutionEntries);
            }
        }

        return programExecutionEntries;
    }

    /**
     * Extra data attached to each non-empty trimester or semester bar: the week of year, the
     * week's first and last day, the summed duration and the ids of its executions.
     */
    public class WeeklyProgramExecutionExtraObject {
        public int weekNumber;
        public Date startDate;
        public Date endDate;
        public long totalDuration;
        public ArrayList<String> programExecutionIds;
    }
}
