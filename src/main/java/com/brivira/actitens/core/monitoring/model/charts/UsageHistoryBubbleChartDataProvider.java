/*
 * Turns program executions into bubble chart data. Each inner list of entries from the inherited
 * findWeekMonthEntries becomes one bubble data set, with x as the position in the list, y as the
 * time of day flipped so later times sit lower, and bubble size as the duration. getTitleCardData
 * anchors the query at the start of the most recent execution, while getDataForTimeSpan uses the
 * caller's span and date. Both go through createDataSetFromProgramExecutionRecords, which first
 * scans everything with computeMaximum so all data sets share one size ceiling.
 */
package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.brivira.actitens.core.monitoring.charting.CustomBubbleDataSet;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UsageHistoryBubbleChartDataProvider extends UsageHistoryChartDataProvider<BubbleData> {

//================================ CONSTRUCTOR =================================================

	public UsageHistoryBubbleChartDataProvider(
			Context context,
			CalendarHelper calendarHelper,
			ChartModel queryPerformer)
	{
		super(context, calendarHelper, queryPerformer);
	}

//================================ OVERRIDE ====================================================


	@Override
	public BubbleData getTitleCardData()
	{
		// Stays null, and is returned as null, when there is no recorded execution or when it has
		// no start date.
		BubbleData bubbleData = null;
		ProgramExecution lastProgramExecution = mQueryPerformer.findLastProgramExecutions();

		if (lastProgramExecution != null && lastProgramExecution.getStartDate() != null)
		{
			Calendar startDate = mCalendarHelper.getNewCalendarInstance();
			startDate.setTime(lastProgramExecution.getStartDate());

			List<List<UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry>> entries = findWeekMonthEntries(TimeSpan.WEEK, startDate);
			bubbleData = createDataSetFromProgramExecutionRecords(entries, ChartDataProvider.TimeSpan.LAST_VALUES, startDate);
		}
		return bubbleData;
	}

	@Override
	public BubbleData getDataForTimeSpan(TimeSpan timeSpan, Calendar startDate)
	{
	 	List<List<UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry>> programExecutionEntries = findWeekMonthEntries(timeSpan, startDate);
		return createDataSetFromProgramExecutionRecords(programExecutionEntries, timeSpan, startDate);
	}

//================================ PRIVATE  ====================================================

	private BubbleData createDataSetFromProgramExecutionRecords(List<List<UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry>> listOfProgramExecutionEntries, TimeSpan timeSpan, Calendar startDate)
	{
		BubbleData bubbles = null;
		if ( listOfProgramExecutionEntries != null && listOfProgramExecutionEntries.size() != 0)
		{
			List<IBubbleDataSet> listOfBubblesDataSet = new ArrayList<>();

			// Computed once over all lists before any data set is built, so every data set below
			// receives the same maximum; it is 0 when no entry is present.
			int maximum = computeMaximum(listOfProgramExecutionEntries);

			for (int elementIndex = 0; elementIndex < listOfProgramExecutionEntries.size(); elementIndex++)
			{
				//seconds in a day, used to invert the time of day on the y axis
				final int secondPerDay = 60 * 60 * 24;
				ArrayList<Integer> colors = new ArrayList<>();

				List<UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry> programExecutionEntries = listOfProgramExecutionEntries.get(elementIndex);
				ArrayList<BubbleEntry> entryList = new ArrayList<>(listOfProgramExecutionEntries.size());

				//for one day
				for (int day = 0; day < programExecutionEntries.size(); day++)
				{
					UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry programExecutionEntry = programExecutionEntries.get(day);
					if (programExecutionEntry != null)
					{
						// Example: an entry whose time is 28800 seconds (8:00) gets y = 86400 -
						// 28800 = 57600. The entry's first execution is attached as the bubble's
						// data, so programExecutions must hold at least one element.
						BubbleEntry entry = new BubbleEntry(day, (secondPerDay - programExecutionEntry.time), programExecutionEntry.duration, programExecutionEntry.programExecutions.get(0));
						entryList.add(entry);
						// Alpha 179 out of 255 makes the bubble about 70% opaque. Colors are added
						// in step with entries, so index i of colors matches entry i.
						colors.add(Color.argb(179,
								Color.red(programExecutionEntry.color),
								Color.green(programExecutionEntry.color),
								Color.blue(programExecutionEntry.color)));
					} else {
						// An empty slot still gets a zero-size bubble and a fully transparent
						// color, keeping x positions and the color list aligned with the day
						// index.
						colors.add(0);
						entryList.add(new BubbleEntry(day, 0, 0, null));
					}
				}

				CustomBubbleDataSet bubbleDataSet = new CustomBubbleDataSet(entryList, "");
				bubbleDataSet.setColors(colors);
				bubbleDataSet.setDrawValues(false);
				bubbleDataSet.setHighlightCircleWidth(5);

				// Every data set gets the same reference entry, whose size is the largest duration
				// across all lists.
				bubbleDataSet.calcMinMaxOverride(new BubbleEntry(0, 1, maximum, null));
				listOfBubblesDataSet.add(bubbleDataSet);
			}
			if(listOfBubblesDataSet.size() == 0)
			{
				bubbles = null;
			} else {
				bubbles = new BubbleData(listOfBubblesDataSet);
			}
		}

		return bubbles;
	}

	/**
	 * Returns the largest duration among all non-null entries, skipping null inner lists and null
	 * entries; an empty input gives 0.
	 */
	private int computeMaximum(List<List<UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry>> listOfEntries)
	{
		int max = 0;
		for (List<UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry> programExecutionEntries : listOfEntries)
		{
			if (programExecutionEntries != null)
			{
				for (UsageHistoryChartDataProvider<BubbleData>.ProgramExecutionEntry programExecutionEntry : programExecutionEntries)
				{
					if (programExecutionEntry != null)
					{
						max = Math.max(max, programExecutionEntry.duration);
					}
				}
			}
		}
		return max;
	}

}
