package com.brivira.actitens.helpers;

import android.support.v4.util.Pair;

import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.exceptions.InvalidTimeSpanException;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import javax.inject.Inject;

/**
 * Date arithmetic for the charts (span boundaries, units per span) and the short time and
 * duration texts shown in the monitoring screens.
 */
public class CalendarHelper {

    /**
     * Number of weeks shown by a trimester and by a semester chart.
     */
    private static final int WEEKS_IN_TRIMESTER = 13;
    private static final int WEEKS_IN_SEMESTER = 26;

    @Inject
    public CalendarHelper() {
    }

    //region Static formatters

    /**
     * Time of day, e.g. "09:05".
     */
    public static String simpleTimeFormatter(Calendar calendar) {
        // Zero-padded 24-hour fields, e.g. 9:05 pm gives "21:05".
        return String.format(Locale.getDefault(), "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * A duration in seconds, e.g. "1h 05min", or "25min" below one hour.
     */
    public static String simpleTimeFormatter(long seconds) {
        // Leftover seconds are dropped: 3900 gives 1 hour and 5 minutes, "1h 05min", while 59
        // gives "0min".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %02dmin", hours, minutes);
        }
        return String.format(Locale.getDefault(), "%dmin", minutes);
    }

    /**
     * A short duration in seconds, e.g. "2min 30s".
     */
    public static String simpleSecondMinutesFormatter(int seconds) {
        // 150 gives 2 and 30, "2min 30s"; the minutes are not capped at 59.
        return String.format(Locale.getDefault(), "%dmin %02ds", seconds / 60, seconds % 60);
    }

    /**
     * A duration in whole minutes, e.g. "45min".
     */
    public static String simpleMinutesFormatter(int seconds) {
        // Truncates: 119 seconds gives "1min".
        return String.format(Locale.getDefault(), "%dmin", seconds / 60);
    }

    /**
     * Whole hours, e.g. "14h".
     */
    public static String simpleHourFormatter(int seconds) {
        // Truncates: 5399 seconds gives "1h".
        return String.format(Locale.getDefault(), "%dh", seconds / 3600);
    }

    public static Date randomDateBetweenYearAndToday(int year) {
        Calendar from = Calendar.getInstance();
        // clear() then setting only the year gives the first of January at 00:00 in the default
        // time zone. For a future year the span is negative, so the date falls between now and
        // that year's start.
        from.clear();
        from.set(Calendar.YEAR, year);
        return randomDateBetween(from.getTimeInMillis(), System.currentTimeMillis());
    }

    /**
     * A date from the first of January of fromYear up to the first of January of toYear.
     */
    public static Date randomDateBetweenTwoYears(int fromYear, int toYear) {
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(Calendar.YEAR, fromYear);
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(Calendar.YEAR, toYear);
        return randomDateBetween(from.getTimeInMillis(), to.getTimeInMillis());
    }

    private static Date randomDateBetween(long from, long to) {
        // nextDouble() lies in [0, 1), so `to` itself is never returned.
        return new Date(from + (long) (new Random().nextDouble() * (to - from)));
    }

    //endregion

    //region Dates

    public Calendar getNewCalendarInstance() {
        // A new instance on each call, so callers may change it freely.
        return Calendar.getInstance();
    }

    public Date now() {
        return new Date();
    }

    public int get(Date date, int calendarField) {
        Calendar calendar = getNewCalendarInstance();
        calendar.setTime(date);
        return calendar.get(calendarField);
    }

    public int yearFromDate(Date date) {
        return get(date, Calendar.YEAR);
    }

    /**
     * A copy of the given calendar at 00:00:00.000 of the same day.
     */
    public Calendar beginningOfTheDay(Calendar calendar) {
        // Works on a clone, so the caller's calendar is untouched.
        Calendar beginning = (Calendar) calendar.clone();
        beginning.set(Calendar.HOUR_OF_DAY, 0);
        beginning.set(Calendar.MINUTE, 0);
        beginning.set(Calendar.SECOND, 0);
        beginning.set(Calendar.MILLISECOND, 0);
        return beginning;
    }

    /**
     * A copy of the given calendar at 23:59:59.999 of the same day.
     */
    public Calendar endOfTheDay(Calendar calendar) {
        Calendar end = (Calendar) calendar.clone();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        return end;
    }

    public Calendar dateWithoutTimeFrom(Date date) {
        Calendar calendar = getNewCalendarInstance();
        calendar.setTime(date);
        return beginningOfTheDay(calendar);
    }

    /**
     * Seconds elapsed since midnight.
     */
    public int timeInSeconds(Calendar calendar) {
        // Reads wall-clock fields and ignores milliseconds, e.g. 01:02:03 gives 3723. On a
        // daylight saving change day this can differ from the real time elapsed.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                + calendar.get(Calendar.SECOND);
    }

    //endregion

    //region Time spans

    /**
     * The first and last instants of the span that contains start. A week, trimester or semester
     * starts on the locale's first day of the week containing start, a month on its first day.
     * Calling it again with the returned lower bound gives the same span.
     */
    public Pair<Calendar, Calendar> getBoundaries(Calendar start, ChartDataProvider.TimeSpan timeSpan) {
        // beginningOfTheDay returns a copy, so start is never modified.
        Calendar lower = beginningOfTheDay(start);
        if (timeSpan == ChartDataProvider.TimeSpan.MONTH) {
            lower.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // The added 7 keeps the remainder non-negative, since Java's % keeps the sign. With
            // Monday (2) as first day and a Sunday (1): (1 - 2 + 7) % 7 = 6 days back.
            int daysSinceFirstDayOfWeek = (lower.get(Calendar.DAY_OF_WEEK) - lower.getFirstDayOfWeek() + 7) % 7;
            lower.add(Calendar.DAY_OF_MONTH, -daysSinceFirstDayOfWeek);
        }

        Calendar upper = (Calendar) lower.clone();
        if (timeSpan == ChartDataProvider.TimeSpan.WEEK || timeSpan == ChartDataProvider.TimeSpan.MONTH) {
            // A week adds 6 days; a 30-day month adds 29.
            upper.add(Calendar.DAY_OF_MONTH, numberOfUnits(timeSpan, lower) - 1);
        } else {
            // A trimester ends 13 * 7 - 1 = 90 days after lower, a semester 26 * 7 - 1 = 181.
            upper.add(Calendar.DAY_OF_MONTH, numberOfUnits(timeSpan, lower) * 7 - 1);
        }

        return Pair.create(lower, endOfTheDay(upper));
    }

    /**
     * Number of x slots of the span: days for a week or a month, weeks for a trimester or a
     * semester.
     */
    public int numberOfUnits(ChartDataProvider.TimeSpan timeSpan, Calendar start) {
        switch (timeSpan) {
            case WEEK:
                return 7;
            case MONTH:
                // Length of start's month, e.g. 29 for February of a leap year.
                return start.getActualMaximum(Calendar.DAY_OF_MONTH);
            case TRIMESTER:
                return WEEKS_IN_TRIMESTER;
            case SEMESTER:
                return WEEKS_IN_SEMESTER;
            default:
                // Throws for any span not listed above.
                throw new InvalidTimeSpanException(timeSpan.name() + " is a not a valid Time Span");
        }
    }

    /**
     * The cycle after which unit numbers wrap: days of a week, days of the month, weeks of the
     * week-based year of start (52, or 53 in some years).
     */
    public int numberOfPossibleUnits(ChartDataProvider.TimeSpan timeSpan, Calendar start) {
        switch (timeSpan) {
            case WEEK:
                return 7;
            case MONTH:
                return start.getActualMaximum(Calendar.DAY_OF_MONTH);
            case TRIMESTER:
            case SEMESTER:
                // A week belongs to the year that holds its day at index 7 - minimal days in the
                // first week (its Thursday for ISO weeks, its Saturday for US weeks).
                Calendar day = getBoundaries(start, ChartDataProvider.TimeSpan.WEEK).first;
                // day is the fresh lower bound returned by getBoundaries, so moving it leaves
                // start unchanged. ISO weeks (4 minimal days) move 3 days, US weeks (1) move 6.
                day.add(Calendar.DAY_OF_MONTH, 7 - day.getMinimalDaysInFirstWeek());
                return day.getActualMaximum(Calendar.WEEK_OF_YEAR);
            default:
                throw new InvalidTimeSpanException(timeSpan.name() + " is a not a valid Time Span");
        }
    }

    /**
     * Position of a unit counted from the start unit, wrapping at cycle; e.g. Sunday (1) from
     * Monday (2) in a cycle of 7 is 6.
     */
    public int getArrayIndexFromUnitNumber(int unit, int startUnit, int cycle) {
        // Adding cycle keeps the result non-negative while unit is less than startUnit. For
        // example, week 2 counted from week 50 in a 52-week cycle gives (2 - 50 + 52) % 52 = 4.
        return (unit - startUnit + cycle) % cycle;
    }

    //endregion
}
