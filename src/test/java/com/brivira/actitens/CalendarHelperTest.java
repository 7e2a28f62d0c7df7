/*
 * Checks CalendarHelper.getBoundaries and numberOfPossibleUnits on UTC calendars built for a given
 * locale, so the locale alone decides the first day of the week and the week numbering. Each span
 * case starts from the same afternoon moment, compares both bounds with expected whole days, then
 * feeds the lower bound back in to check that it maps onto the same span.
 */
package com.brivira.actitens;

import android.support.v4.util.Pair;

import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider.TimeSpan;
import com.brivira.actitens.helpers.CalendarHelper;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The spans the charts are drawn on: US weeks start on Sunday, French (ISO) ones on Monday.
 */
public class CalendarHelperTest {

    private final CalendarHelper mHelper = new CalendarHelper();

    @Test
    public void eachSpanRunsFromItsFirstDayToItsLastAndItsLowerBoundGivesTheSameSpan() {
        // From Wednesday 13 March 2024, 15:20.
        assertSpan(Locale.US, TimeSpan.WEEK, day(Locale.US, 2024, Calendar.MARCH, 10), day(Locale.US, 2024, Calendar.MARCH, 16));
        // The French week starts on Monday, so the same Wednesday falls in the week of the 11th to
        // the 17th rather than the 10th to the 16th.
        assertSpan(Locale.FRANCE, TimeSpan.WEEK, day(Locale.FRANCE, 2024, Calendar.MARCH, 11), day(Locale.FRANCE, 2024, Calendar.MARCH, 17));
        assertSpan(Locale.US, TimeSpan.MONTH, day(Locale.US, 2024, Calendar.MARCH, 1), day(Locale.US, 2024, Calendar.MARCH, 31));
        // A trimester is 13 whole weeks from the start of the week: Sunday 10 March plus 91 days
        // is 9 June, so the last day is Saturday 8 June.
        assertSpan(Locale.US, TimeSpan.TRIMESTER, day(Locale.US, 2024, Calendar.MARCH, 10), day(Locale.US, 2024, Calendar.JUNE, 8));
        // A semester is 26 whole weeks: Monday 11 March plus 182 days is 9 September, so the last
        // day is Sunday 8 September.
        assertSpan(Locale.FRANCE, TimeSpan.SEMESTER, day(Locale.FRANCE, 2024, Calendar.MARCH, 11), day(Locale.FRANCE, 2024, Calendar.SEPTEMBER, 8));
    }

    @Test
    public void weeksWrapAtTheLengthOfTheirWeekBasedYear() {
        // US 2022 ends with week 53 (25 to 31 December); 29 December 2024 starts week 1 of 2025.
        assertEquals(53, mHelper.numberOfPossibleUnits(TimeSpan.TRIMESTER, day(Locale.US, 2022, Calendar.OCTOBER, 12)));
        // Under US rules, 29 December 2024 already belongs to week 1 of 2025, so the week-based
        // year 2024 has only 52 weeks.
        assertEquals(52, mHelper.numberOfPossibleUnits(TimeSpan.TRIMESTER, day(Locale.US, 2024, Calendar.OCTOBER, 12)));
        // 2 January 2021 is in ISO week 53 of 2020.
        assertEquals(53, mHelper.numberOfPossibleUnits(TimeSpan.SEMESTER, day(Locale.FRANCE, 2021, Calendar.JANUARY, 2)));
    }

    /**
     * The expected upper bound is the last millisecond of the last day. Steps 411 and 412 derive
     * it by moving to the next midnight and taking one millisecond off.
     */
    private void assertSpan(Locale locale, TimeSpan span, Calendar first, Calendar last) {
        Calendar start = day(locale, 2024, Calendar.MARCH, 13);
        start.set(Calendar.HOUR_OF_DAY, 15);
        start.set(Calendar.MINUTE, 20);
        // This changes the caller's calendar in place; each call site passes a freshly built one.
        last.add(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MILLISECOND, -1);

        Pair<Calendar, Calendar> bounds = mHelper.getBoundaries(start, span);
        assertEquals(span.name(), first.getTimeInMillis(), bounds.first.getTimeInMillis());
        assertEquals(span.name(), last.getTimeInMillis(), bounds.second.getTimeInMillis());

        // The lower bound, which has no time of day, must give back exactly the same pair. This
        // catches bounds that drift by a day or a week when the input is already aligned.
        Pair<Calendar, Calendar> again = mHelper.getBoundaries(bounds.first, span);
        assertEquals(span.name(), bounds.first.getTimeInMillis(), again.first.getTimeInMillis());
        assertEquals(span.name(), bounds.second.getTimeInMillis(), again.second.getTimeInMillis());
    }

    private static Calendar day(Locale locale, int year, int month, int day) {
        // clear() drops the current time before set(), so the result is midnight UTC of that day,
        // and the locale fixes the first day of the week and the rule for week 1.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), locale);
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
