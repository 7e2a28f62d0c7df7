package com.brivira.actitens.core.monitoring.model.charts;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.ChartModel;
import com.brivira.actitens.entities.StepCount;
import com.brivira.actitens.helpers.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PhysicalActivityHistoryChartDataProvider extends ChartDataProvider<BarData>
{
//================================ CONSTRUCTOR =================================================

	public PhysicalActivityHistoryChartDataProvider(
			Context context,
			CalendarHelper calendarHelper,
			ChartModel queryPerformer)
	{
		super(context, calendarHelper, queryPerformer);
	}

//================================ OVERRIDE ====================================================


	@Override
	public BarData getTitleCardData()
	{
		// endDate and startDate are the same Calendar object, so moving startDate back one month
		// also moves endDate; only startDate is used afterwards.
		Calendar endDate = mCalendarHelper.beginningOfTheDay(mCalendarHelper.getNewCalendarInstance());
		Calendar startDate = endDate;
		startDate.add(Calendar.MONTH, -1);

		// The month of records is grouped per day of month but charted as LAST_VALUES, so each bar
		// gets no extra data object attached.
		List<StepDataEntry> stepCounts = findStepCountRecordForTimeSpan(ChartDataProvider.TimeSpan.MONTH, startDate);
		return createDataSetFromStepCountRecords(stepCounts, ChartDataProvider.TimeSpan.LAST_VALUES, startDate);
	}


	@Override
	public BarData getDataForTimeSpan(TimeSpan timeSpan, Calendar startDate)
	{
		List<StepDataEntry> stepDataEntries = findStepCountRecordForTimeSpan(timeSpan, startDate);
		return createDataSetFromStepCountRecords(stepDataEntries, timeSpan, startDate);
	}

//================================ PRIVATE =====================================================


	/**
	 * Get the step counts that have been recorded in the db for the {@param timeSpan}.
	 * Convert them to StepDataEntry. These entries might be some grouped together.
	 * @param timeSpan
	 * @param startDate
	 * @return a list that is empty or some step data entry. Those entries can be null, don't crash!
	 */
	private List<StepDataEntry> findStepCountRecordForTimeSpan(TimeSpan timeSpan, Calendar startDate)
	{
		// The query result may be empty, in which case grouping returns null and the final list is
		// empty.
		List<StepCount> stepCounts = findStepCountsForTimeSpan(timeSpan, startDate);

		ArrayList<ArrayList<StepCount>> groupedStepCounts = groupStepCountsTogether(stepCounts, timeSpan, startDate);
		return turnGroupedStepCountsIntoStepDataEntries(groupedStepCounts, timeSpan, startDate);
	}


	/**
	 * Find and return the step counts recorded for {@param timeSpan}
	 * @param timeSpan
	 * @param startDate
	 * @return a list that can have 0, 1 or more step counts.
	 */
	protected List<StepCount> findStepCountsForTimeSpan(TimeSpan timeSpan, Calendar startDate)
	{
		// The clone keeps the caller's startDate unchanged if the upper-boundary calculation moves
		// the calendar it receives.
		Calendar calendarFrom = (Calendar) startDate.clone();
		Calendar calendarTo = getUpperDateBoundary(calendarFrom, timeSpan);
		return mQueryPerformer.findStepCount(calendarFrom, calendarTo);
	}


	/**
	 * Initialize and fill an array representing the step counts that have been recorded and that need to be display.
	 * Some blank element can be in the array.
	 * @param stepCounts step counts that must be grouped.
	 * @param timeSpan
	 * @param startDate
	 * @return null when there is no step count, else an array of size timeSpan. These element are blank when no step count is present.
	 */
	private ArrayList<ArrayList<StepCount>> groupStepCountsTogether(List<StepCount> stepCounts, TimeSpan timeSpan, Calendar startDate)
	{
		// Stays null when no step count was found; the next step treats null as "nothing to show".
		ArrayList<ArrayList<StepCount>> groupedStepCounts = null;

		int stepCountSize = stepCounts.size();
		if (stepCountSize != 0)
		{
			// listSize sets how many slots the chart has, while numOfUnits is the cycle length
			// used to wrap unit numbers into indices.
			int listSize = mCalendarHelper.numberOfUnits(timeSpan, startDate);
			int numOfUnits = mCalendarHelper.numberOfPossibleUnits(timeSpan, startDate);
			// Every slot starts as null so that days or weeks without records keep their position
			// on the x axis.
			groupedStepCounts = new ArrayList<>(Collections.nCopies(listSize, (ArrayList<StepCount>) null));

			for (StepCount stepCount : stepCounts)
			{
				// For timeSpans not handled below, every record falls into slot 0.
				int index = 0;
				if (timeSpan == TimeSpan.WEEK)
				{
					int currentDayOfTheWeek = startDate.get(Calendar.DAY_OF_WEEK);
					int dayOfTheWeek = mCalendarHelper.get(stepCount.getDayDate(), Calendar.DAY_OF_WEEK);
					index = mCalendarHelper.getArrayIndexFromUnitNumber(dayOfTheWeek, currentDayOfTheWeek, numOfUnits);
				}

				if(timeSpan == TimeSpan.MONTH)
				{
					int currentDayOfTheMonth = startDate.get(Calendar.DAY_OF_MONTH);
					int dayOfTheMonth = mCalendarHelper.get(stepCount.getDayDate(), Calendar.DAY_OF_MONTH);
					index = mCalendarHelper.getArrayIndexFromUnitNumber(dayOfTheMonth, currentDayOfTheMonth, numOfUnits);
				}

				if(timeSpan == TimeSpan.TRIMESTER || timeSpan == TimeSpan.SEMESTER)
				{
					//TRY TO FIND THE WEEK NUMBER OF THAT DATE.
					int currentWeekOfTheYear = startDate.get(Calendar.WEEK_OF_YEAR);
					int weekOfTheYear = mCalendarHelper.get(stepCount.getDayDate(), Calendar.WEEK_OF_YEAR);

					// A record in week 53 widens the cycle to 53 for this record and for every
					// later one in the loop.
					if(weekOfTheYear == 53)
					{
						//some years have a 53rd week
						numOfUnits = 53;
					}
					index = mCalendarHelper.getArrayIndexFromUnitNumber(weekOfTheYear, currentWeekOfTheYear, numOfUnits);
				}

				// Indices past the slot count are dropped silently, so records outside the window
				// never throw.
				if(index < groupedStepCounts.size())
				{
					if (groupedStepCounts.get(index) == null)
					{
						groupedStepCounts.set(index, new ArrayList<StepCount>());
					}

					//put all the step counts in that date to that cell in the array
					groupedStepCounts.get(index).add( stepCount );
				}
			}
		}
		return groupedStepCounts;
	}


	/**
	 * Turn the filled step count array to a list of StepDataEntry that you can use to populate the chart.
	 * @param groupedStepCounts
	 * @param timeSpan
	 * @param startDate
	 * @return a list which can have 0, 1 or more element. Elements can be null.
	 */
	private ArrayList<StepDataEntry> turnGroupedStepCountsIntoStepDataEntries(
			ArrayList<ArrayList<StepCount>> groupedStepCounts,
			TimeSpan timeSpan, Calendar startDate)
	{
		ArrayList<StepDataEntry> stepDataEntries = new ArrayList<>();

		if(groupedStepCounts != null)
		{
			StepCount stepCount;
			for (int i = 0; i < groupedStepCounts.size(); i++)
			{
				ArrayList<StepCount> temporaryStepCounts = groupedStepCounts.get(i);
				StepDataEntry stepDataEntry = null;
				// Null or empty slots give a null entry, which keeps the slot's position in the
				// output.
				if (temporaryStepCounts != null && !temporaryStepCounts.isEmpty())
				{
					// A single record in a daily view becomes one bar with no endDate and no ids.
					if (temporaryStepCounts.size() == 1 && (timeSpan == TimeSpan.WEEK || timeSpan == TimeSpan.MONTH))
					{
						stepDataEntry = new StepDataEntry();
						stepCount = temporaryStepCounts.get(0);
						Calendar calendar = mCalendarHelper.getNewCalendarInstance();
						calendar.setTime(stepCount.getDayDate());
						stepDataEntry.stepCount = stepCount.getStepCount();
						stepDataEntry.startDate = calendar;

					} else if (temporaryStepCounts.size() >= 1)
					{
						//aggregate the values over the week
						stepDataEntry = new StepDataEntry();
						ArrayList<String> stepDataIds = new ArrayList<>();

						int totalStepCount = 0;

						for (StepCount temporaryStepCount : temporaryStepCounts)
						{
							totalStepCount += temporaryStepCount.getStepCount();
							stepDataIds.add(temporaryStepCount.getId());
						}

						Calendar firstDate = mCalendarHelper.getNewCalendarInstance();
						firstDate.setTime(temporaryStepCounts.get(0).getDayDate());
						// Moves back to the locale's first day of the week; lastDate is then six
						// days later, so for example Monday the 3rd gives Sunday the 9th.
						firstDate.set(Calendar.DAY_OF_WEEK, firstDate.getFirstDayOfWeek());
						Calendar lastDate = (Calendar) firstDate.clone();
						lastDate.add(Calendar.DAY_OF_YEAR, 6);

						stepDataEntry.stepCount = totalStepCount;
						stepDataEntry.startDate = firstDate;
						stepDataEntry.endDate = lastDate;
						stepDataEntry.stepDataIds = stepDataIds;
					}
				}
				// Output index i always matches slot i, including nulls, so bar x positions follow
				// the grouped slots.
				stepDataEntries.add(i, stepDataEntry);
			}
		}
		return stepDataEntries;
	}


	/**
	 * Based on {@param stepCounts} create a dataset filled with step counts. The {@param timeSpan} is used here to create the value of each element.
	 * The {@param stepCounts} has already been formatted (null element are here to conserve spatial value). The {@param startDate} isn't used.
	 * @param stepCounts
	 * @param timeSpan
	 * @param startDate
	 * @return the bar data, or null when there is nothing to show
	 */
	private BarData createDataSetFromStepCountRecords(List<StepDataEntry> stepCounts, TimeSpan timeSpan, Calendar startDate)
	{

		BarData barData = null;

		if (stepCounts != null && stepCounts.size() != 0)
		{
			Object extraData;

			ArrayList<BarEntry> entryList = new ArrayList<>(stepCounts.size());
			for (int elementIndex = 0; elementIndex < stepCounts.size(); elementIndex++)
			{
				StepDataEntry stepDataEntry = stepCounts.get(elementIndex);
				if (stepDataEntry != null)
				{
					extraData = null;
					// A long count is stored as a float, so very large totals lose precision in
					// the bar height.
					float floatValue = stepDataEntry.stepCount;

					// LAST_VALUES matches neither branch, so those bars get null extra data.
					if (	timeSpan == TimeSpan.WEEK
						 || timeSpan == TimeSpan.MONTH)
					{
						extraData = new DailyStepDataExtraObject();
						((DailyStepDataExtraObject) extraData).date = stepDataEntry.startDate.getTime();
						((DailyStepDataExtraObject) extraData).stepCount = stepDataEntry.stepCount;

					} else if (	timeSpan == TimeSpan.TRIMESTER
							|| timeSpan == TimeSpan.SEMESTER)
					{
						extraData = new WeeklyStepDataExtraObject();
						((WeeklyStepDataExtraObject) extraData).weekNumber = stepDataEntry.startDate.get(Calendar.WEEK_OF_YEAR);
						((WeeklyStepDataExtraObject) extraData).startDate = stepDataEntry.startDate.getTime();
						((WeeklyStepDataExtraObject) extraData).endDate = stepDataEntry.endDate.getTime();
						((WeeklyStepDataExtraObject) extraData).stepCount = stepDataEntry.stepCount;
						((WeeklyStepDataExtraObject) extraData).stepDataIds = stepDataEntry.stepDataIds;
					}

					// The x position is the slot index, not a compacted position, so gaps stay
					// visible where slots were null.
					BarEntry barEntry = new BarEntry(elementIndex, floatValue, extraData);
					entryList.add(barEntry);
				}
			}


			// If every slot is null, no data set is built and null is returned.
			if(!(entryList.size() == 0))
			{
				BarDataSet barDataSet = new BarDataSet(entryList, "");
				barDataSet.setColor(ContextCompat.getColor(mContext, R.color.white));
				barDataSet.setDrawValues(false);
				barData = new BarData(barDataSet);
			}
		}

		return barData;
	}


//================================ INNER =======================================================

	/**
	 * Representation of one column in the chart.
	 */
	public class StepDataEntry
	{
		public Calendar 	startDate;
		public Calendar 	endDate;

		public long 		stepCount;
		public ArrayList<String> stepDataIds;
	}

	/**
	 * Daily step data information that will be accessible to the user when needed.
	 */
	public class DailyStepDataExtraObject
	{
		public Date 		date;
		public ArrayList<String> steDataIds;
		public long 		stepCount;
	}

	/**
	 * Weekly step data information that will be accessible to the user when needed.
	 */
	public class WeeklyStepDataExtraObject
	{
		public int 			weekNumber;
		public Date 		startDate;
		public Date 		endDate;
		public long 		stepCount;
		public ArrayList<String> stepDataIds;
	}

}
