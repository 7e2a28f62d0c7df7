/*
 * Turns stored pain level records into line chart data with two lines, one for the level before a
 * program execution and one for the level after. For a chosen time span, records are queried
 * between the span's boundaries, put into one slot per day (week, month) or per week (trimester,
 * semester), collapsed into one entry per slot, then mapped to chart points; slots without data
 * keep their x position but get no point. The title card instead takes the latest executions,
 * pairs each one's before and after records, and plots them oldest first. Both paths end in
 * createDataSetFromPainLevelRecords, which returns null when nothing can be plotted.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.helpers.CalendarHelper;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

/** Generates a dataset for a line chart using {@link PainLevel} entries saved into the database */
public class PainLevelHistoryChartDataProvider extends ChartDataProvider<LineData> {

    /**
     * Upper limit on the number of executions (before/after pairs) shown on the title card; fewer
     * are shown if fewer exist.
     */
    private static final int NUMBER_OF_RECORD_FOR_TITLE_CARD = 10;

    /**
     * Dependencies are handed straight to the base class, which also builds the weekday formatter
     * from the context's locale.
     */
    @Inject
    public PainLevelHistoryChartDataProvider(Context context, CalendarHelper calendarHelper,
                                             ChartModel queryPerformer) {
        super(context, calendarHelper, queryPerformer);
    }

    /** Returns the data for the card title */
    @Override
    public LineData getTitleCardData() {
        // Passing LAST_VALUES and a null start date makes the data set builder use the daily extra
        // object, since it only checks for trimester or semester.
        List<PainLevelEntry> painLevelRecords = findLastPainLevelRecord(NUMBER_OF_RECORD_FOR_TITLE_CARD);
        return createDataSetFromPainLevelRecords(painLevelRecords, TimeSpan.LAST_VALUES, null);
    }

    /** Returns the data for the selected time-span starting from the selected date */
    @Override
    public LineData getDataForTimeSpan(TimeSpan timeSpan, Calendar startDate) {
        // The start date is passed on again because the slot index and the week extra data both
        // depend on it.
        List<PainLevelEntry> painLevelEntries = findPainLevelRecordForTimeSpan(timeSpan, startDate);
        return createDataSetFromPainLevelRecords(painLevelEntries, timeSpan, startDate);
    }

    private List<PainLevelEntry> findPainLevelRecordForTimeSpan(TimeSpan timeSpan, Calendar startDate) {
        // The pair holds the lower and upper dates of the span; records outside it never reach the
        // grouping step.
        Pair<Calendar, Calendar> boundaries = mCalendarHelper.getBoundaries(startDate, timeSpan);
        List<PainLevel> painLevels = findPainLevelsForTimeSpan(boundaries.first, boundaries.second);
        ArrayList<ArrayList<PainLevel>> groupedPainLevels = groupPainLevelEntryTogether(painLevels, timeSpan, startDate);
        return turnGroupedPainLevelIntoPainLevelEntries(groupedPainLevels, timeSpan, startDate);
    }

    /**
     * Protected so a subclass can change where the records come from without touching the grouping
     * logic.
     */
    protected List<PainLevel> findPainLevelsForTimeSpan(Calendar startDate, Calendar endDate) {
        return mQueryPerformer.findPainLevels(startDate, endDate);
    }

    private ArrayList<ArrayList<PainLevel>> groupPainLevelEntryTogether(List<PainLevel> painLevels,
                                                                        TimeSpan timeSpan,
                                                                        Calendar startDate) {

        int numberOfUnits = mCalendarHelper.numberOfUnits(timeSpan, startDate);
        int numberOfPossibleUnits = mCalendarHelper.numberOfPossibleUnits(timeSpan, startDate);
        // One slot per unit, all null at first; lists are created only for slots that receive a
        // record, and null slots later become entries with level -1.
        ArrayList<ArrayList<PainLevel>> groupedPainLevels = new ArrayList<>(Collections.nCopies(numberOfUnits, (ArrayList<PainLevel>) null));
        int startWeekOfTheYear, weekOfTheYear;
        int startDayOfTheWeek, dayOfTheWeek;
        int startDayOfTheMonth, dayOfTheMonth;
        for(PainLevel painLevel: painLevels) {
            int index = 0;
            if(timeSpan == TimeSpan.WEEK) {
                startDayOfTheWeek = startDate.get(Calendar.DAY_OF_WEEK);
                dayOfTheWeek = mCalendarHelper.get(painLevel.getDate(), Calendar.DAY_OF_WEEK);
                // The slot index is derived from the record's weekday relative to the weekday of
                // the start date, wrapping within the possible units.
                index = mCalendarHelper.getArrayIndexFromUnitNumber(dayOfTheWeek, startDayOfTheWeek, numberOfPossibleUnits);
            }
            if(timeSpan == TimeSpan.MONTH) {
                startDayOfTheMonth = startDate.get(Calendar.DAY_OF_MONTH);
                dayOfTheMonth = mCalendarHelper.get(painLevel.getDate(), Calendar.DAY_OF_MONTH);
                index = mCalendarHelper.getArrayIndexFromUnitNumber(dayOfTheMonth, startDayOfTheMonth, numberOfPossibleUnits);
            }
            if(timeSpan == TimeSpan.TRIMESTER || timeSpan == TimeSpan.SEMESTER) {
                startWeekOfTheYear = startDate.get(Calendar.WEEK_OF_YEAR);
                weekOfTheYear = mCalendarHelper.get(painLevel.getDate(), Calendar.WEEK_OF_YEAR);
                // Once a record falls in week 53, the possible unit count stays at 53 for every
                // later record in this loop, since the variable is not reset.
                if(weekOfTheYear == 53) {
                    numberOfPossibleUnits = 53;
                }
                index = mCalendarHelper.getArrayIndexFromUnitNumber(weekOfTheYear, startWeekOfTheYear, numberOfPossibleUnits);
            }

            // Records whose computed index lies past the last slot are dropped instead of growing
            // the list.
            if(index < groupedPainLevels.size()) {
                if(groupedPainLevels.get(index) == null) {
                    groupedPainLevels.set(index, new ArrayList<PainLevel>());
                }
                groupedPainLevels.get(index).add(painLevel);
            }
        }
        return groupedPainLevels;
    }

    private ArrayList<PainLevelEntry> turnGroupedPainLevelIntoPainLevelEntries(ArrayList<ArrayList<PainLevel>> groupedPainLevels,
                                                                               TimeSpan timeSpan,
                                                                               Calendar startDate) {
        mCalendarHelper.numberOfPossibleUnits(timeSpan, startDate);
        // One entry is produced for every slot, empty or not, so the entry at position i always
        // matches the legend at position i.
        ArrayList<PainLevelEntry> painLevelEntries = new ArrayList<>();
        int i = 0;
        while(i < groupedPainLevels.size()) {
            ArrayList<PainLevel> temporaryPainLevels = groupedPainLevels.get(i);
            PainLevelEntry painLevelEntry = new PainLevelEntry();
            painLevelEntry.painLevelIds = new ArrayList<>();
            if(temporaryPainLevels == null || temporaryPainLevels.isEmpty()) {
                // If the list is null, that means there is no data associated with it. I am creating an entry with level -1.
                // Entries with negative are not added to the graph
                painLevelEntry.level = -1;
            } else if(temporaryPainLevels.size() == 1) {
                // If there is only one entry, creates a pain level out of it
                PainLevel painLevel = temporaryPainLevels.get(0);
                // With a single record the average, before and after values are all its own level.
                painLevelEntry.level = painLevel.getLevel();
                painLevelEntry.levelBefore = painLevel.getLevel();
                painLevelEntry.levelAfter = painLevel.getLevel();
                painLevelEntry.painLevelIds.add(painLevel.getId());
                painLevelEntry.date = painLevel.getDate();

            } else if(temporaryPainLevels.size() > 1) {
                // If there is more than one entry in the list, the average of the value is used.
                double painLevelSum = 0;
                Pair<PainLevel, PainLevel> maxPainLevel = null;
                // Only records linked to a program execution form pairs, so this list can be empty
                // even though the slot holds records.
                ArrayList<Pair<PainLevel, PainLevel>> painLevelPairs = turnPainLevelsIntoBeforeAfterPairs(temporaryPainLevels);
                // The before and after levels are taken from the pair with the highest before value
                for(Pair<PainLevel, PainLevel> painLevels: painLevelPairs) {
                    if(maxPainLevel == null) {
                        maxPainLevel = painLevels;
                        continue;
                    }
                    // Strict comparison keeps the earliest pair when several share the same
                    // highest before level.
                    if(painLevels.first.getLevel() > maxPainLevel.first.getLevel()) {
                        maxPainLevel = painLevels;
                    }
                }
                // This happens when no record in the unit belongs to an execution. The -1 set here
                // is overwritten by the average a few lines later, so the unit is still plotted,
                // with before and after set to that average.
                if(maxPainLevel == null) {
                    painLevelEntry.level = -1;
                } else {
                    painLevelEntry.levelBefore = maxPainLevel.first.getLevel();
                    painLevelEntry.levelAfter = maxPainLevel.second.getLevel();
                }
                for (PainLevel temporaryPainLevel : temporaryPainLevels) {
                    painLevelSum += temporaryPainLevel.getLevel();
                }
                // Rounded average of all records in the slot, including those without an
                // execution; for example levels 3 and 4 give 7 / 2 = 3.5, which rounds to 4.
                painLevelEntry.level = (int) Math.round(painLevelSum / temporaryPainLevels.size());
                if(maxPainLevel == null) {
                    painLevelEntry.levelBefore = painLevelEntry.level;
                    painLevelEntry.levelAfter = painLevelEntry.level;
                }
                for (PainLevel painLevel : temporaryPainLevels) {
                    painLevelEntry.painLevelIds.add(painLevel.getId());
                }
                // The date of a slot is the date of its first record, in the order the query
                // returned them.
                painLevelEntry.date = temporaryPainLevels.get(0).getDate();
            }
            painLevelEntries.add(painLevelEntry);
            i++;
        }
        return painLevelEntries;
    }

    /**
     * This methods processes a list of {@link PainLevel} and returns a list of {@link Pair}, one per program execution.
     * The first {@link PainLevel} of each {@link Pair} is the one recorded with {@link PainLevel.RecordMoment#PREEXECUTION},
     * the second one the other record. Pain levels without a program execution are ignored.
     */
    private ArrayList<Pair<PainLevel, PainLevel>> turnPainLevelsIntoBeforeAfterPairs(ArrayList<PainLevel> painLevels) {
        // Keeps the pairs in the order of the given pain levels
        LinkedHashMap<String, Pair<PainLevel, PainLevel>> map = new LinkedHashMap<>();
        // Pairs are keyed by execution id; the first record seen for an execution fills both
        // sides, so an execution with one record plots the same value before and after.
        for(PainLevel temporaryPainLevel: painLevels) {
            if(temporaryPainLevel.getProgramExecution() == null) {
                continue;
            }
            String executionId = temporaryPainLevel.getProgramExecution().getId();
            if(map.containsKey(executionId) == false) {
                map.put(executionId, Pair.create(temporaryPainLevel, temporaryPainLevel));
            } else if(temporaryPainLevel.getRecordMoment() == PainLevel.RecordMoment.PREEXECUTION) {
                // A later pre-execution record replaces the before side and keeps whatever after
                // side is stored.
                map.put(executionId, Pair.create(temporaryPainLevel, map.get(executionId).second));
            } else {
                // Any other record moment replaces the after side, so with several such records
                // the last one seen wins.
                map.put(executionId, Pair.create(map.get(executionId).first, temporaryPainLevel));
            }
        }
        return new ArrayList<Pair<PainLevel, PainLevel>>(map.values());
    }

    private List<PainLevelEntry> findLastPainLevelRecord(int numberOfRecords) {
        // Records come newest first, so the pairs, kept in first-seen order, also start with the
        // most recent execution.
        ArrayList<PainLevel> painLevels = new ArrayList<>(mQueryPerformer.findAllPainLevelRecord(Sort.DESCENDING));
        ArrayList<Pair<PainLevel, PainLevel>> painLevelPairs = turnPainLevelsIntoBeforeAfterPairs(painLevels);
        // For example 15 executions give 10 entries and 4 executions give 4; an empty result later
        // makes the chart data null.
        int min = Math.min(numberOfRecords, painLevelPairs.size());
        ArrayList<PainLevelEntry> arrayList = new ArrayList<>();
        for(int i=0; i < min; i++) {
            Pair<PainLevel, PainLevel> pair = painLevelPairs.get(i);
            PainLevelEntry painLevelEntry = new PainLevelEntry();
            // The level field is left at 0, never -1, so none of these entries is skipped when the
            // chart points are built.
            painLevelEntry.levelBefore = pair.first.getLevel();
            painLevelEntry.levelAfter = pair.second.getLevel();
            painLevelEntry.date = pair.first.getDate();
            arrayList.add(painLevelEntry);
        }
        // Reversed so the oldest of the selected executions is plotted first, at x = 0.
        Collections.reverse(arrayList);
        return arrayList;
    }

    private LineData createDataSetFromPainLevelRecords(List<PainLevelEntry> painLevelEntries,
                                                       TimeSpan timeSpan,
                                                       Calendar startDate) {
        LineData lineData = null;
        // A null or empty list gives a null result, and so does a list where every entry has level
        // -1.
        if(painLevelEntries != null && painLevelEntries.size() != 0) {
            ArrayList<Entry> entries = new ArrayList<>(painLevelEntries.size());
            ArrayList<Entry> afterEntries = new ArrayList<>(painLevelEntries.size());
            for (int i = 0; i < painLevelEntries.size(); i++) {
                PainLevelEntry painLevelEntry = painLevelEntries.get(i);
                // Empty slots are skipped, but the x value below still uses i, so the gap stays at
                // the slot's place on the axis.
                if (painLevelEntry.level == -1) {
                    continue;
                }

                if(timeSpan == TimeSpan.TRIMESTER || timeSpan == TimeSpan.SEMESTER) {
                    WeeklyPainLevelExtraObject weeklyPainLevelExtraObject = new WeeklyPainLevelExtraObject();
                    Calendar calendar = mCalendarHelper.getNewCalendarInstance();
                    calendar.setTime(painLevelEntry.date);
                    // Moves the date back to the first day of its week, using the calendar's
                    // locale rules, so the week number and range describe the whole week.
                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                    weeklyPainLevelExtraObject.startDate = calendar.getTime();
                    weeklyPainLevelExtraObject.weekNumber = calendar.get(Calendar.WEEK_OF_YEAR);
                    // Six more days give the last day of that same week, for example a Monday
                    // start gives the following Sunday.
                    calendar.add(Calendar.DAY_OF_WEEK, 6);
                    weeklyPainLevelExtraObject.endDate = calendar.getTime();

                    weeklyPainLevelExtraObject.painLevelIds = painLevelEntry.painLevelIds;
                    // The before and after points share one extra object, so selecting either
                    // point gives the same dates and ids.
                    Entry entry = new Entry(i, painLevelEntry.levelBefore, weeklyPainLevelExtraObject);
                    entries.add(entry);

                    Entry afterEntry = new Entry(i, painLevelEntry.levelAfter, weeklyPainLevelExtraObject);
                    afterEntries.add(afterEntry);
                } else {
                    DailyPainLevelExtraObject painLevelExtraObject = new DailyPainLevelExtraObject();
                    painLevelExtraObject.date = painLevelEntry.date;
                    painLevelExtraObject.painLevelIds = painLevelEntry.painLevelIds;

                    Entry entry = new Entry(i, painLevelEntry.levelBefore, painLevelExtraObject);
                    entries.add(entry);

                    Entry afterEntry = new Entry(i, painLevelEntry.levelAfter, painLevelExtraObject);
                    afterEntries.add(afterEntry);
                }
            }

            // This check covers the case where every entry was skipped, which would otherwise
            // build two empty lines.
            if(entries.size() != 0) {
                LineDataSet lineDataSet = new LineDataSet(entries, mContext.getString(R.string.monitoring__pain_level_legend_before));
                lineDataSet.setDrawValues(false);
                lineDataSet.setColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_line));
                lineDataSet.setCircleColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_line));
                lineDataSet.setLineWidth(3);

                LineDataSet afterLineDataSet = new LineDataSet(afterEntries, mContext.getString(R.string.monitoring__pain_level_legend_after));
                afterLineDataSet.setDrawValues(false);
                afterLineDataSet.setColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_line_secondary));
                afterLineDataSet.setCircleColor(ContextCompat.getColor(mContext, R.color.monitoring_summary_card_chart_line_secondary));
                afterLineDataSet.setLineWidth(3);
                // The before line is added first and the after line second, each with its own
                // legend text and color.
                lineData = new LineData(lineDataSet, afterLineDataSet);
            }
        }
        return lineData;
    }

    /**
     * Holds one slot's collapsed values; level -1 marks a slot with no data, and levelBefore and
     * levelAfter feed the two chart lines.
     */
    private class PainLevelEntry {
        public int level;
        public int levelBefore;
        public int levelAfter;
        public Date date;
        public ArrayList<String> painLevelIds;
    }

    /**
     * Attached to each point of day-based charts and the title card, carrying the slot date and
     * the ids of the records it came from.
     */
    public class DailyPainLevelExtraObject {
        public Date date;
        public ArrayList<String> painLevelIds;
    }

    /**
     * Attached to each point of trimester and semester charts, carrying the week number, the first
     * and last day of that week and the record ids.
     */
    public class WeeklyPainLevelExtraObject {
        public int weekNumber;
        public Date startDate, endDate;
        public ArrayList<String> painLevelIds;
    }
}
