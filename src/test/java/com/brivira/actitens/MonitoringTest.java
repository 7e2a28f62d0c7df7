/*
 * Stores program executions, pain records and Fit step history, then launches the app, opens the
 * Monitoring tab and its history screens, and checks chart entries, axis labels, colours, detail
 * cards and list screens. The data goes in through ProgramModel, PainLevelModel and
 * PhysicalActivityModel on the app's own DatabaseManager before launch, so screens read it when
 * they are created. tap() and mHost.follow() move between screens, and ShadowLooper advances work
 * that the screens post with a delay. setUp and tearDown swap the JVM-wide default time zone to
 * UTC and back, and clear HistoryApi's static steps on both sides.
 */
package com.brivira.actitens;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.brivira.actitens.core.main.model.PainLevelModel;
import com.brivira.actitens.core.monitoring.activities.MonitoringHyperDetailActivity;
import com.brivira.actitens.core.monitoring.activities.PainLevelHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.PhysicalActivityHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.UsageHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.fragment.MonitoringFragment;
import com.brivira.actitens.core.monitoring.model.PhysicalActivityModel;
import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.services.LoadStepDataIntentService;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.gms.fitness.HistoryApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Monitoring tab and its usage, pain level and step count histories, run from the launcher on
 * data stored through the app's own models (a US device in UTC: weeks start on Sunday).
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    /**
     * One day in milliseconds, 24 × 3600 × 1000, used to place walks on consecutive days.
     */
    private static final long DAY = 86400000L;
    /** The account type of a Google account on the device, which Fit needs. */
    private static final String GOOGLE = "com.google";

    private AppHost mHost;
    private DatabaseManager mDatabase;
    private TimeZone mTimeZone;

    @Before
    public void setUp() throws Exception {
        // The default time zone is JVM-wide, so the previous one is kept and restored in tearDown.
        mTimeZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        mHost = new AppHost();
        // The same manager the app uses, so records written through it are the ones the screens
        // read.
        mDatabase = ((ActiTensApplication) mHost.app).getApplicationComponent().persistentLayerManager();
        PreferenceManager.getDefaultSharedPreferences(mHost.app).edit()
                .putBoolean("com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_TOUR", false).commit();
        // HistoryApi's steps are static and outlive a test, so they are cleared here and again in
        // tearDown.
        HistoryApi.clearSteps();
    }

    @After
    public void tearDown() {
        mHost.stop();
        HistoryApi.clearSteps();
        TimeZone.setDefault(mTimeZone);
    }

    @Test
    public void monitoringTabChartsTheWeekOfTheLastExecutionAndTheLastPainLevels() {
        // The arguments are program, duration in seconds, start time, pain before and pain after.
        // Two runs share Thursday the 14th, and one run on the 5th lies in the previous week.
        execution(1, 1800, at(2024, Calendar.MARCH, 5, 9, 0), 6, 3);
        execution(2, 1200, at(2024, Calendar.MARCH, 12, 8, 0), 7, 4);
        execution(3, 2400, at(2024, Calendar.MARCH, 14, 20, 0), 5, 2);
        execution(1, 600, at(2024, Calendar.MARCH, 14, 21, 0), 4, 4);

        Activity main = monitoringTab();

        // Week of Sunday 10 March: Tuesday (x 2) at 8:00, Thursday (x 4) at 21:00 and 20:00, one
        // data set per execution of the busiest day, latest first; y is 86400 minus the time of day.
        BubbleChart usage = findChart(main.findViewById(R.id.usage_history_chart_wrapper), BubbleChart.class);
        // Only Thursday has two runs, so there are two data sets. Set 0 holds each day's latest
        // run and set 1 the earlier run on Thursday.
        assertEquals(2, usage.getData().getDataSets().size());
        // Tuesday is x 2 in a week starting on Sunday. y is 86400 − 28800 = 57600, and the bubble
        // size is the 1200-second duration.
        assertBubble(usage.getData().getDataSets().get(0).getEntryForIndex(2), 2, 86400 - 8 * 3600, 1200);
        assertBubble(usage.getData().getDataSets().get(0).getEntryForIndex(4), 4, 86400 - 21 * 3600, 600);
        assertBubble(usage.getData().getDataSets().get(1).getEntryForIndex(4), 4, 86400 - 20 * 3600, 2400);
        // Set 0 has an entry for each of the seven days, empty ones included.
        assertEquals(7, usage.getData().getDataSets().get(0).getEntryCount());

        // Pain before and after each execution, oldest first.
        LineChart pain = findChart(main.findViewById(R.id.pain_level_chart_wrapper), LineChart.class);
        // The pain chart is not limited to the charted week: the run on the 5th is its first
        // point.
        assertEquals(Arrays.asList(6f, 7f, 5f, 4f), yValues(pain.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(3f, 4f, 2f, 4f), yValues(pain.getData().getDataSets().get(1)));

        // Each tap opens a history screen over main. The second tap is still made on main's view
        // while the first history screen is on top.
        assertEquals(UsageHistoryDetailActivity.class, tap(main, R.id.usage_history_card).getClass());
        assertEquals(PainLevelHistoryDetailActivity.class, tap(main, R.id.pain_level_history_card).getClass());
    }

    @Test
    public void theMonitoringTabStaysWhenTheScreenIsTurned() {
        monitoringTab();
        // main is rebuilt from its saved state, and the fragment container must still hold the
        // Monitoring tab rather than the default one.
        Activity main = mHost.recreate();
        assertEquals(MonitoringFragment.class, main.getFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void withoutRecordsTheCardsAndTheHistoriesShowTheirEmptyState() {
        Activity main = monitoringTab();

        // With no executions at all, each card shows its empty view and hides its chart.
        assertEquals(View.VISIBLE, main.findViewById(R.id.usage_history_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.usage_history_chart_wrapper).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.pain_level_empty).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pain_level_chart_wrapper).getVisibility());

        for (int card : new int[]{R.id.usage_history_card, R.id.pain_level_history_card}) {
            // The chart comes only after window focus, so each history screen is taken through
            // showFirstChart before its empty state is read.
            Activity history = showFirstChart(tap(main, card));
            assertEquals(View.VISIBLE, history.findViewById(R.id.no_data_wrapper).getVisibility());
            assertEquals(View.GONE, history.findViewById(R.id.chart_card_view).getVisibility());
        }
    }

    @Test
    public void usageHistoryChartsAWeekOfBubblesThenWeeklyBarsWithTheirDetails() {
        // Kept so its id can be matched in the list screen. Runs are created out of date order, so
        // charts and lists must order them by start date.
        ProgramExecution tuesday = execution(2, 1200, at(2024, Calendar.MARCH, 12, 8, 0), 7, 4);
        execution(3, 2400, at(2024, Calendar.MARCH, 14, 20, 0), 5, 2);
        execution(1, 1800, at(2024, Calendar.MARCH, 5, 9, 0), 6, 3);

        // The 13th is a Wednesday, so the week view runs from Sunday the 10th.
        Activity history = pickStartDate(showFirstChart(tap(monitoringTab(), R.id.usage_history_card)), 2024, Calendar.MARCH, 13);

        BubbleChart bubbles = findChart(history.findViewById(R.id.chart_content), BubbleChart.class);
        // x 0 is labelled with Sunday, the first day of a US week.
        assertEquals("SUN", bubbles.getXAxis().getValueFormatter().getFormattedValue(0, bubbles.getXAxis()));
        Entry bubble = bubbles.getData().getDataSets().get(0).getEntryForIndex(2);
        assertBubble(bubble, 2, 86400 - 8 * 3600, 1200);
        // 1200 + 2400 = 3600 seconds in the week; the run on the 5th falls outside it.
        assertEquals("1h 00min", text(history, R.id.stimulation_duration));
        // MPAndroidChart's Highlight takes x, data set index and stack index; −1 selects the whole
        // bar.
        select(bubbles, bubble, new Highlight(2, 0, -1));
        // The 08:00 start plus 1200 seconds gives the 08:20 end.
        assertTrue(details(history).contains("From 08:00 to 08:20"));

        // March: one stacked bar a day.
        selectTimeSpan(history, 1);
        BarChart month = findChart(history.findViewById(R.id.chart_content), BarChart.class);
        // One entry for each day of March: index 4 is the 5th with 1800 seconds, and index 13 is
        // the 14th, whose first stack segment is 2400.
        assertEquals(31, month.getData().getDataSets().get(0).getEntryCount());
        assertEquals(1800f, ((BarEntry) month.getData().getDataSets().get(0).getEntryForIndex(4)).getYVals()[0], 0);
        assertEquals(2400f, ((BarEntry) month.getData().getDataSets().get(0).getEntryForIndex(13)).getYVals()[0], 0);
        // One colour a segment, the empty days' placeholders included: the fifth is 5 March's P1.
        int p1 = ContextCompat.getColor(history, R.color.program_1_color);
        // Alpha 179 is about 70% of 255, applied to the program 1 colour.
        assertEquals(Color.argb(179, Color.red(p1), Color.green(p1), Color.blue(p1)),
                (int) month.getData().getDataSets().get(0).getColors().get(4));

        // Trimester from the week of 10 March: 13 weekly bars, labelled by week of the year.
        selectTimeSpan(history, 2);
        BarChart bars = findChart(history.findViewById(R.id.chart_content), BarChart.class);
        List<Entry> weeks = entries(bars.getData().getDataSets().get(0));
        assertEquals(13, weeks.size());
        // The 10th starts US week 11 of 2024, because week 1 began on Sunday 31 December 2023, ten
        // weeks earlier.
        assertEquals("11", bars.getXAxis().getValueFormatter().getFormattedValue(0, bars.getXAxis()));
        // Week 0 sums 1200 + 2400 = 3600 seconds; the following week has no runs.
        assertEquals(3600f, weeks.get(0).getY(), 0);
        assertEquals(0f, weeks.get(1).getY(), 0);
        select(bars, weeks.get(0), new Highlight(0, 0, -1));
        assertTrue(details(history).contains("1h 00min"));

        // The detail button opens the list of the selected week's runs; the 12 March run comes
        // first.
        history.findViewById(R.id.detail_button).performClick();
        Activity list = mHost.follow(history);
        assertEquals(2, listed(list).getCount());
        assertEquals(tuesday.getId(), ((ProgramExecution) listed(list).getItem(0)).getId());
    }

    @Test
    public void trimesterAcrossTheYearEndPutsEachWeekUnderItsLabel() {
        // 30 December 2024 and 2 January 2025 are both in week 1 of 2025.
        execution(1, 1800, at(2024, Calendar.DECEMBER, 30, 9, 0), 5, 3);
        execution(1, 1200, at(2025, Calendar.JANUARY, 2, 9, 0), 5, 3);

        Activity history = showFirstChart(tap(monitoringTab(), R.id.usage_history_card));
        selectTimeSpan(history, 2);
        // The span is set before the date here, the reverse of the usage test. From Sunday 17
        // November, index 6 is 17 November + 42 days = 29 December.
        pickStartDate(history, 2024, Calendar.NOVEMBER, 20);

        BarChart bars = findChart(history.findViewById(R.id.chart_content), BarChart.class);
        List<Entry> weeks = entries(bars.getData().getDataSets().get(0));
        assertEquals(13, weeks.size());
        assertEquals("1", bars.getXAxis().getValueFormatter().getFormattedValue(6, bars.getXAxis()));
        // 1800 + 1200 = 3000 in one bar. The chart's maximum of 3000 shows that no other bar holds
        // part of that week.
        assertEquals(3000f, weeks.get(6).getY(), 0);
        assertEquals(3000f, bars.getData().getYMax(), 0);
    }

    @Test
    public void painLevelHistoryChartsBeforeAndAfterPerDayThenPerWeek() {
        execution(2, 1200, at(2024, Calendar.MARCH, 12, 8, 0), 7, 4);
        execution(3, 2400, at(2024, Calendar.MARCH, 14, 20, 0), 6, 2);
        execution(1, 600, at(2024, Calendar.MARCH, 14, 21, 0), 4, 3);
        execution(1, 1800, at(2024, Calendar.MARCH, 5, 9, 0), 6, 3);

        Activity history = pickStartDate(showFirstChart(tap(monitoringTab(), R.id.pain_level_history_card)), 2024, Calendar.MARCH, 13);

        // Week of 10 March: Tuesday alone; Thursday averages its records and keeps the pair with
        // the highest pain before.
        LineChart lines = findChart(history.findViewById(R.id.chart_content), LineChart.class);
        // The week view spans x 0 to 6, one value per day.
        assertEquals(6f, lines.getXAxis().getAxisMaximum(), 0);
        // Tuesday is x 2 and Thursday x 4. Thursday shows 6 before and 2 after, from the 20:00
        // run.
        assertEquals(Arrays.asList(2f, 4f), xValues(lines.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(7f, 6f), yValues(lines.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(4f, 2f), yValues(lines.getData().getDataSets().get(1)));
        // Data set 1 holds pain after, so x 2 selects Tuesday's 4.
        select(lines, lines.getData().getDataSets().get(1).getEntryForIndex(0), new Highlight(2, 1, -1));
        assertTrue(details(history).contains("4"));

        // Trimester from the week of 3 March: week 10, then week 11 with the pair of 12 March.
        selectTimeSpan(history, 2);
        // From Sunday the 3rd, x 0 is week 10 with the pair 6/3 from the 5th. Week 11 takes 7/4,
        // because 7 before beats Thursday's 6 and 4.
        pickStartDate(history, 2024, Calendar.MARCH, 3);
        assertEquals(Arrays.asList(0f, 1f), xValues(lines.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(6f, 7f), yValues(lines.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(3f, 4f), yValues(lines.getData().getDataSets().get(1)));
        assertEquals("11", lines.getXAxis().getValueFormatter().getFormattedValue(1, lines.getXAxis()));
        select(lines, lines.getData().getDataSets().get(0).getEntryForIndex(1), new Highlight(1, 0, -1));
        assertTrue(details(history).contains("7"));

        // The detail card holds several views with this id, and only the visible one opens the
        // list.
        shown(history, R.id.pain_level_detail_button).performClick();
        Activity list = mHost.follow(history);
        assertEquals(6, listed(list).getCount());
    }

    @Test
    public void stepsImportedFromFitAreChartedPerDayThenPerWeek() {
        // Fit's steps were last retrieved at 12:27 on the first week's Sunday; walks since then, at
        // times of day before and after 12:27, are in the Fit history.
        Calendar firstWeek = Calendar.getInstance();
        firstWeek.add(Calendar.WEEK_OF_YEAR, -20);
        firstWeek.set(Calendar.DAY_OF_WEEK, firstWeek.getFirstDayOfWeek());
        // Midnight of that week's first day, in the default time zone, which is UTC.
        long sunday = at(firstWeek.get(Calendar.YEAR), firstWeek.get(Calendar.MONTH), firstWeek.get(Calendar.DAY_OF_MONTH), 0, 0).getTimeInMillis();
        PhysicalActivityModel fit = new PhysicalActivityModel(mDatabase);
        fit.enableGoogleFitIntegrationForCurrentUser();
        // The last retrieval is 12:27 on the first day; the 18:00 walk that day comes after it.
        fit.setLastRetrievalOfStepDataForCurrentUser(new Date(sunday + 12 * 3600000L + 27 * 60000L));
        // Fit needs an account of this type on the device; no sign-in is asked for once it is
        // there.
        shadowOf(AccountManager.get(mHost.app)).addAccount(new Account("user@example.com", GOOGLE));
        // Day 0 has 1000 steps, day 1 has 700, day 2 has 1500 + 300 = 1800, and the first day of
        // week 12 has 2000 at 10:00.
        HistoryApi.addSteps(sunday + 18 * 3600000L, 1000);
        HistoryApi.addSteps(sunday + DAY + 9 * 3600000L, 700);
        HistoryApi.addSteps(sunday + 2 * DAY + 10 * 3600000L, 1500);
        HistoryApi.addSteps(sunday + 2 * DAY + 18 * 3600000L, 300);
        HistoryApi.addSteps(sunday + 12 * 7 * DAY + 10 * 3600000L, 2000);

        Activity main = monitoringTab();
        // The tab starts the step loading service, which must run before the history reads stored
        // counts.
        runStartedServices();
        Activity history = showFirstChart(tap(main, R.id.step_count_history_card));
        assertEquals(PhysicalActivityHistoryDetailActivity.class, history.getClass());
        pickStartDate(history, firstWeek.get(Calendar.YEAR), firstWeek.get(Calendar.MONTH), firstWeek.get(Calendar.DAY_OF_MONTH));

        // Each day since the link has its count, without steps too.
        BarChart days = findChart(history.findViewById(R.id.chart_content), BarChart.class);
        assertEquals(Arrays.asList(0f, 1f, 2f, 3f, 4f, 5f, 6f), xValues(days.getData().getDataSets().get(0)));
        // Days 3 to 6 have no walks but still get an entry of 0.
        assertEquals(Arrays.asList(1000f, 700f, 1800f, 0f, 0f, 0f, 0f), yValues(days.getData().getDataSets().get(0)));
        select(days, days.getData().getDataSets().get(0).getEntryForIndex(2), new Highlight(2, 0, -1));
        assertTrue(details(history).contains("1800"));

        // Trimester: 13 weeks, the first and the thirteenth with steps, the latter's Sunday morning included.
        selectTimeSpan(history, 2);
        BarChart weeks = findChart(history.findViewById(R.id.chart_content), BarChart.class);
        List<Float> weekly = new ArrayList<>(Collections.nCopies(13, 0f));
        weekly.set(0, 3500f);
        weekly.set(12, 2000f);
        // Week 0 is 1000 + 700 + 1800 = 3500; week 12 is 2000.
        assertEquals(weekly, yValues(weeks.getData().getDataSets().get(0)));
        select(weeks, weeks.getData().getDataSets().get(0).getEntryForIndex(0), new Highlight(0, 0, -1));
        assertTrue(details(history).contains("3500"));

        history.findViewById(R.id.detail_button).performClick();
        Activity list = mHost.follow(history);
        assertEquals(7, listed(list).getCount());
    }

    @Test
    public void linkingFitAsksToSignInAndConnectsOnceTheUserHasSignedIn() {
        Activity main = monitoringTab();
        // Before any link, the step card's hint asks the user to connect Fit.
        assertEquals(main.getString(R.string.monitoring__step_count_connect_fit), text(main, R.id.step_count_hint));

        // No Google account yet: Fit asks to sign in, and the user backs out.
        tap(main, R.id.step_count_history_card);
        runStartedServices();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.common.SIGN_IN", signIn.intent.getAction());
        // 2000 is the request code the app uses for the sign-in screen.
        assertEquals(2000, signIn.requestCode);
        // A cancelled sign-in must leave Fit integration off and show the cancelled message.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        AppHost.idle();
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.fit__connection_canceled)));
        assertFalse(new PhysicalActivityModel(mDatabase).isGoogleFitIntegrationAllowed());

        // Again, and this time the user signs in.
        tap(main, R.id.step_count_history_card);
        runStartedServices();
        signIn = shadowOf(main).getNextStartedActivityForResult();
        // The account is added before the OK result, so the service started after sign-in finds
        // it.
        shadowOf(AccountManager.get(mHost.app)).addAccount(new Account("user@example.com", GOOGLE));
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        // The sign-in result starts the service again; running it stores the integration as
        // allowed.
        runStartedServices();
        assertTrue(new PhysicalActivityModel(mDatabase).isGoogleFitIntegrationAllowed());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.fit__now_connected)));
        // Once linked, the card opens the step history directly instead of asking to sign in.
        assertEquals(PhysicalActivityHistoryDetailActivity.class, tap(main, R.id.step_count_history_card).getClass());
    }

    // region Helpers

    /** Starts the app past the tour and opens the Monitoring tab. */
    private Activity monitoringTab() {
        // The tour flag stored in setUp makes launch end on the main screen.
        Activity main = mHost.launch();
        main.findViewById(R.id.nav_monitoring).performClick();
        AppHost.idle();
        return main;
    }

    /** Clicks a view and returns the activity that this starts, or the same one. */
    private Activity tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        AppHost.idle();
        // follow returns the same activity when the click started nothing.
        return mHost.follow(activity);
    }

    /** The screen gets focus, and its first chart comes a second later. */
    private static Activity showFirstChart(Activity history) {
        // Window focus is given by hand, and the one-second idle runs the chart work that the
        // screen posts after it.
        history.onWindowFocusChanged(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return history;
    }

    private static void selectTimeSpan(Activity history, int position) {
        ((Spinner) history.findViewById(R.id.time_span_spinner)).setSelection(position);
        // The idle lets the spinner's selection listener redraw the chart.
        AppHost.idle();
    }

    /** Opens the date picker from the date field and sets the date. */
    private static Activity pickStartDate(Activity history, int year, int month, int day) {
        history.findViewById(R.id.date_edit_text).performClick();
        AppHost.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum date is no later than now, which is why every picked date lies in
        // the past.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // updateDate alone sets only the picker; the positive button passes the date to the
        // screen's listener.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        return history;
    }

    /** What the chart does when the user touches a value. */
    private static void select(Chart<?> chart, Entry entry, Highlight highlight) {
        // Calls the chart's listener directly with the entry and its Highlight, as a touch on that
        // value would.
        chart.getOnChartValueSelectedListener().onValueSelected(entry, highlight);
        AppHost.idle();
    }

    /** Runs the Fit service that the app started, on its worker thread as Android would. */
    private void runStartedServices() {
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop ends once every
        // started service has been taken.
        while ((intent = shadowOf(mHost.app).getNextStartedService()) != null) {
            if (LoadStepDataIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                // startCommand hands the intent to the service, which does its work on its own
                // looper. Idling every looper other than main then runs that work.
                Robolectric.buildService(LoadStepDataIntentService.class, intent).create().startCommand(0, 1);
                for (Looper looper : ShadowLooper.getAllLoopers()) {
                    if (looper != Looper.getMainLooper()) {
                        shadowOf(looper).idle();
                    }
                }
            }
            // Idling the main looper afterwards handles whatever the service posted back to the
            // screens.
            AppHost.idle();
        }
    }

    /**
     * A program run as the app stores it: created at the end of the stepper, pain before it,
     * completed, pain after it and its enquiries done; it ran at the given time.
     */
    private ProgramExecution execution(int programId, int seconds, Calendar start, int painBefore, int painAfter) {
        // The steps follow the app's own order: execution, pain before (true), complete, pain
        // after (false), then the enquiries.
        ProgramExecution execution = new ProgramModel(mDatabase).createProgramExecution(programId, seconds);
        PainLevelModel pain = new PainLevelModel(mDatabase);
        pain.createNewPainLevel(painBefore, start.getTime(), execution.getId(), true);
        ((ActiTensApplication) mHost.app).getApplicationComponent().generatorStateManager().complete(execution.getId());
        pain.createNewPainLevel(painAfter, new Date(start.getTimeInMillis() + seconds * 1000L), execution.getId(), false);
        pain.completeEnquiresForExecution(execution.getId());
        // Realm allows a stored object to be changed only inside a write transaction. The start
        // date is set last, so the given time is the one the charts use.
        mDatabase.getRealmInstance().beginTransaction();
        execution.setStartDate(start.getTime());
        mDatabase.getRealmInstance().commitTransaction();
        return execution;
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        // Uses the default time zone, UTC since setUp; clear() drops seconds and milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    private static <C extends Chart<?>> C findChart(View wrapper, Class<C> type) {
        android.view.ViewGroup group = (android.view.ViewGroup) wrapper;
        for (int i = 0; i < group.getChildCount(); i++) {
            // A wrapper may hold several charts, and only the visible one of the wanted type is
            // the one drawn.
            if (type.isInstance(group.getChildAt(i)) && group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void assertBubble(Entry entry, float x, float y, float size) {
        assertEquals(x, entry.getX(), 0);
        assertEquals(y, entry.getY(), 0);
        // Bubble size sits on BubbleEntry, so the entry must be of that type.
        assertEquals(size, ((BubbleEntry) entry).getSize(), 0);
    }

    private static List<Entry> entries(IDataSet<? extends Entry> dataSet) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            entries.add(dataSet.getEntryForIndex(i));
        }
        return entries;
    }

    private static List<Float> xValues(IDataSet<? extends Entry> dataSet) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            values.add(dataSet.getEntryForIndex(i).getX());
        }
        return values;
    }

    private static List<Float> yValues(IDataSet<? extends Entry> dataSet) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            values.add(dataSet.getEntryForIndex(i).getY());
        }
        return values;
    }

    /** The rows of the list screen. */
    private static ListAdapter listed(Activity list) {
        // Fails at once if the detail button opened any other screen.
        assertEquals(MonitoringHyperDetailActivity.class, list.getClass());
        return ((ListFragment) list.getFragmentManager().findFragmentById(R.id.frameLayout)).getListAdapter();
    }

    /** The texts of the detail card that a selection shows. */
    private static List<String> details(Activity history) {
        // texts() skips hidden views, so only the texts the current selection shows are returned.
        return AppHost.texts(history.findViewById(R.id.detail_content));
    }

    /** The shown one of the detail card's views with this id. */
    private static View shown(Activity history, int id) {
        List<View> views = new ArrayList<>();
        collect(history.findViewById(R.id.detail_content), id, views);
        // Fails with an index error if no visible view has this id.
        return views.get(0);
    }

    private static void collect(View view, int id, List<View> views) {
        // isShown needs the view and all its ancestors to be visible, so copies inside hidden
        // parts of the card are left out.
        if (view.getId() == id && view.isShown()) {
            views.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, views);
            }
        }
    }

    private static String text(Activity activity, int id) {
        // The text of a TextView with this id; the cast fails for any other kind of view.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    // endregion
}
