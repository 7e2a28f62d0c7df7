/*
 * Robolectric tests drive the Programs tab through AppHost. Each test gets a fresh host in setUp,
 * which sets the tour preference to false before anything launches, and tearDown stops the host.
 * Tests tap list rows, click views and hand activity results back by hand. They then check the
 * database's current user and its ProgramExecution records, the commands the generator recorded,
 * and the texts of the latest dialog or decor view. Private helpers at the end share the steps for
 * starting a program on channel one, faking a wheel scroll, returning a finished activity's result
 * and reading dialog texts.
 */
package com.brivira.actitens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity;
import com.brivira.actitens.core.programs.activities.ProgramRunActivity;
import com.brivira.actitens.core.programs.fragments.ProgramListViewFragment;
import com.brivira.actitens.core.settings.activities.PainAreaPickerActivity;
import com.brivira.actitens.core.settings.activities.PainAreaTypeActivity;
import com.brivira.actitens.entities.PainLevel.PainArea;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.bluetooth.mapping.Generator.System.Error;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.ui.views.DurationPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.brivira.actitens.AppHost.click;
import static com.brivira.actitens.AppHost.step;
import static com.brivira.actitens.AppHost.tapProgram;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Programs tab: favourites, the painful area and starting a program on the generator stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {

    /** Flat list positions: the "All programs" header, then P1 to P5. */
    private static final int P1 = 1, P2 = 2, P3 = 3, P5 = 5;
    /**
     * Command codes compared with the last three entries of the generator's received-commands list
     * in programStartedOnChannelOneRunsOnTheGenerator.
     */
    private static final int DEFINE = 0xA0, START = 0xA1;

    /**
     * Built fresh for each test in setUp and stopped in tearDown; every launch, start and
     * generator setting goes through it.
     */
    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        // commit() writes synchronously, unlike apply(), so the value is in place before the first
        // launch reads it.
        PreferenceManager.getDefaultSharedPreferences(mHost.app).edit()
                .putBoolean("com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_TOUR", false).commit();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void favouritesChosenInSelectionModeAreStoredAndShownFirst() {
        Activity main = mHost.launch();
        // Enters selection mode from the menu; the tap on P2 and the program_fav click that follow
        // mark it as a favourite.
        shadowOf(main).clickMenuItem(R.id.program_detail_menu_favorite);
        tapProgram(main, P2);
        click(main.findViewById(R.id.program_fav));

        List<Integer> favourites = new ArrayList<>();
        // Collects the ids of the stored favourites; exactly one, id 2, is expected, matching list
        // position P2.
        for (Program program : user().getFavouritePrograms()) {
            favourites.add(program.getId());
        }
        assertEquals(Arrays.asList(2), favourites);
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        // The three texts starting at the Favourites header must be the header, P2 and its
        // description, so the favourite is listed in that section.
        assertEquals(Arrays.asList("Favourites", "P2", "Acupuncture-like TENS"),
                texts.subList(texts.indexOf("Favourites"), texts.indexOf("Favourites") + 3));

        // Settings' "Show only favourites" ticked: the Programs tab lists the favourite alone.
        AppHost.clickPreference(AppHost.openSettings(main), ProgramListViewFragment.class.getCanonicalName() + ".SHOW_ONLY_FAVOURITE");
        // Returning to the Programs tab rebuilds the list after the settings change; idle() runs
        // pending main-thread work before the texts are read.
        main.findViewById(R.id.nav_programs).performClick();
        AppHost.idle();
        texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("P2"));
        assertFalse(texts.contains("P1"));
    }

    @Test
    public void painAreaChosenOnThePageIsStoredAndTheStartGoesOn() throws Exception {
        Activity main = mHost.launch();
        tapProgram(main, P1);

        // Tapping P1 with no pain area stored starts the area type screen for a result; the test
        // then starts that intent itself through the host.
        Intent typeRequest = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity type = mHost.start(typeRequest);
        assertEquals(PainAreaTypeActivity.class, type.getClass());
        click(type.findViewById(R.id.specific_pain_button));
        Intent pickerRequest = shadowOf(type).getNextStartedActivityForResult().intent;
        Activity picker = mHost.start(pickerRequest);
        assertEquals(PainAreaPickerActivity.class, picker.getClass());

        WebView page = picker.findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/data/HTML/pain-specific.html", url);
        // Opening and closing the asset proves that the HTML file the picker loaded exists in the
        // app's assets, because open throws if it is absent.
        mHost.app.getAssets().open(url.substring("file:///android_asset/".length())).close();
        // The WebView has loaded the page and run its first script.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // Answers the script evaluated after the page load with null; until a pain area is
        // selected, the save button stays disabled.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        View save = picker.findViewById(R.id.pain_area_save);
        assertFalse(save.isEnabled());
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // The bridge object registered under "android" is called by reflection, with setAccessible
        // so that a non-public class still works, to act as the page's tap.
        Method selectPainArea = bridge.getClass().getMethod("selectPainArea", String.class);
        selectPainArea.setAccessible(true);
        selectPainArea.invoke(bridge, "back_lumbar"); // as the page does on a tap
        AppHost.idle();
        click(picker.findViewById(R.id.pain_area_save));

        // Results travel back innermost first: from the picker to the type screen, then from the
        // type screen to main, which stores the area and moves on to program initialization.
        returnResult(type, pickerRequest, picker);
        returnResult(main, typeRequest, type);
        assertEquals(PainArea.BACK_LUMBAR, user().getCurrentPainArea());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("Lower back"));
        assertEquals(ProgramInitializationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void painAreaChosenBeforeAnyStartStartsNoProgram() {
        Activity main = mHost.launch();
        click(main.findViewById(R.id.submit_pain_area_button));
        Intent typeRequest = shadowOf(main).getNextStartedActivity();
        // The pain area button opens the type screen directly, with no program tapped first.
        assertEquals(PainAreaTypeActivity.class.getName(), typeRequest.getComponent().getClassName());

        // The user picks the lower back, as on the page above, and comes back.
        mHost.storePainArea(PainArea.BACK_LUMBAR);
        // The area is stored directly instead of walking through the picker, then RESULT_OK is
        // delivered; main must show the area and start nothing further, where null means no
        // activity is queued.
        shadowOf(main).receiveResult(typeRequest, Activity.RESULT_OK, null);
        AppHost.idle();
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("Lower back"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void programStartedOnChannelOneRunsOnTheGenerator() {
        Activity run = startProgramOnChannelOne();

        assertEquals(ProgramRunActivity.class, run.getClass());
        // Only the last three received commands are checked, so frames sent earlier in the
        // connection don't affect the result.
        List<Integer> commands = mHost.generator.getReceivedCommands();
        // One define frame per sequence, then the start frame.
        assertEquals(Arrays.asList(DEFINE, DEFINE, START), commands.subList(commands.size() - 3, commands.size()));
        GeneratorStateManager generator = ((ActiTensApplication) mHost.app).getApplicationComponent().generatorStateManager();
        assertEquals(GeneratorStateManager.ProgramState.PROGRAM_RUNNING, generator.getProgramState());
        ProgramExecution execution = database().getRealmInstance().where(ProgramExecution.class).findFirst();
        // P3 is program id 3, and 2400 seconds is its 40 minute default.
        assertEquals(3, execution.getExecutedProgram().getId());
        assertEquals(2400, execution.getDuration());
        assertTrue(execution.isOnGoing());
        // Advancing the main looper by 10 seconds runs the countdown: 2400 - 10 = 2390 seconds
        // remain.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(2400 - 10, generator.getProgramRemainingDuration());
        List<String> texts = AppHost.texts(run.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Mixed frequency", "Running")));
        // A bound service connection shows that the app keeps a service bound while the program
        // runs.
        assertFalse(shadowOf(mHost.app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theDurationPickedOnTheStepperIsTheProgramsDuration() throws Exception {
        mHost.storePainArea(PainArea.BACK_LUMBAR);
        Activity start = mHost.openProgram(mHost.launch(), P3); // 40 minutes by default
        // Channel one, continue, then the actions of steps one and two lead to the duration picker
        // on step 3.
        click(start.findViewById(R.id.channel_one_touch));
        click(start.findViewById(R.id.continue_initialization));
        click(step(start, 1).findViewById(R.id.step_action_button));
        click(step(start, 2).findViewById(R.id.step_action_button));
        DurationPicker picker = step(start, 3).findViewById(R.id.duration_picker);
        NumberPicker hours = picker.findViewById(R.id.hours_number_picker);
        NumberPicker minutes = picker.findViewById(R.id.minutes_number_picker);

        // 12 * 3600 = 43200 seconds is kept exactly, while 59 minutes comes back as a whole hour.
        picker.setDuration(12 * 3600);
        assertEquals(12 * 3600, picker.getInputedSeconds());
        picker.setDuration(59 * 60); // rounds up to the hour
        assertEquals(3600, picker.getInputedSeconds());
        // The user scrolls to 1:30, then back to no hour.
        scroll(minutes, 3);
        scroll(hours, 0);
        // Minute wheel index 3 gives 30 * 60 = 1800 seconds once the hour wheel reads 0, so the
        // hour set by setDuration no longer counts.
        assertEquals(30 * 60, picker.getInputedSeconds());

        click(step(start, 3).findViewById(R.id.step_action_button));
        // follow() takes the activity started from the last step; recording a pain of 5 there
        // completes the start, so the saved execution carries the picked 1800 seconds.
        mHost.recordPain(mHost.follow(start), 5);
        assertEquals(30 * 60, database().getRealmInstance().where(ProgramExecution.class).findFirst().getDuration());
    }

    @Test
    public void continueNeedsAChannelAndAProgramForcedOnBothTakesBoth() {
        mHost.storePainArea(PainArea.BACK_LUMBAR);
        Activity main = mHost.launch();
        Activity start = mHost.openProgram(main, P1);
        View next = start.findViewById(R.id.continue_initialization);
        // P1 needs a channel: continue stays off until channel two is tapped, and a second tap
        // deselects the channel and turns continue off again.
        assertFalse(next.isEnabled());
        click(start.findViewById(R.id.channel_two_touch));
        assertTrue(next.isEnabled());
        click(start.findViewById(R.id.channel_two_touch));
        assertFalse(next.isEnabled());

        start.onBackPressed();
        // P5 is forced on both channels, so continue is enabled at once, a channel tap leaves it
        // enabled, and the forced-channel message is shown.
        start = mHost.openProgram(main, P5);
        next = start.findViewById(R.id.continue_initialization);
        assertTrue(next.isEnabled());
        click(start.findViewById(R.id.channel_one_touch));
        assertTrue(next.isEnabled());
        assertTrue(AppHost.texts(start.getWindow().getDecorView()).contains(start.getString(R.string.program_init__channel_selection_forced_message)));
    }

    @Test
    public void electrodeCheckRefusesWrongElectrodesAndAChargingGeneratorAndWarnsOfLowBattery() {
        mHost.storePainArea(PainArea.BACK_LUMBAR);
        Activity main = mHost.launch();
        Activity start = mHost.openProgram(main, P5); // on both channels
        click(start.findViewById(R.id.continue_initialization));
        // The info button on step 1 opens the install guide, whose title is the dialog's first
        // text.
        click(step(start, 1).findViewById(R.id.info_button));
        assertEquals(start.getString(R.string.install_guide__title), dialogTexts().get(0));
        ShadowDialog.getLatestDialog().dismiss();
        click(step(start, 1).findViewById(R.id.step_action_button));

        // With only the first electrode attached, step 2 shows its error title and step 3's button
        // is not shown.
        mHost.generator.setElectrodesAttached(true, false);
        click(step(start, 2).findViewById(R.id.step_action_button));
        assertTrue(AppHost.texts(step(start, 2)).contains(start.getString(R.string.program_init__electrode_step_error_title)));
        assertFalse(step(start, 3).findViewById(R.id.step_action_button).isShown());

        mHost.generator.setElectrodesAttached(true, true);
        // Both electrodes are attached but the generator is charging: a dialog with a title, a
        // message and OK appears, and step 3 stays hidden.
        mHost.generator.setCharging(true);
        click(step(start, 2).findViewById(R.id.step_action_button));
        assertEquals(Arrays.asList(start.getString(R.string.program_init__charging_title),
                start.getString(R.string.program_init__charging_message), "OK"), dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(step(start, 3).findViewById(R.id.step_action_button).isShown());

        mHost.generator.setCharging(false);
        // At battery level 15 the low battery message is the dialog's second text, yet step 3
        // still opens.
        mHost.generator.setBatteryLevel(15);
        click(step(start, 2).findViewById(R.id.step_action_button));
        assertEquals(start.getString(R.string.bluetooth__generator_low_battery_defect_message), dialogTexts().get(1));
        assertTrue(step(start, 3).findViewById(R.id.step_action_button).isShown());
    }

    @Test
    public void startAndPainAreaChangeAreRefusedWhileAProgramRunsOrTheGeneratorHasErrors() {
        startProgramOnChannelOne();
        // Launching again brings back the main screen while the P3 run started by
        // startProgramOnChannelOne is still going.
        Activity main = mHost.launch(); // back to the app from the launcher

        tapProgram(main, P2);
        assertEquals(Arrays.asList(main.getString(R.string.dialog__program_already_running_dialog_title),
                main.getString(R.string.dialog__program_start_already_running_dialog_message),
                main.getString(R.string.programs__go_to_running_program)), dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();
        click(main.findViewById(R.id.submit_pain_area_button));
        assertEquals(Arrays.asList(main.getString(R.string.dialog__program_already_running_dialog_title),
                main.getString(R.string.dialog__pain_area_program_already_running_dialog_message),
                main.getString(R.string.programs__go_to_running_program)), dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();

        // Sets one encoded system error on the generator, then runs the main looper for 3 seconds
        // so the app can see the error before P2 is tapped.
        mHost.generator.setSystemErrors(Error.encode(EnumSet.of(Error.TEMPERATURE_TOO_HIGH)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        tapProgram(main, P2);
        assertEquals(main.getString(R.string.program_init__system_error_message), dialogTexts().get(1));
        // The refused tap starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------

    /** P3 "Mixed frequency" (two sequences, 40 minutes by default) on channel 1, the lower back as pain area. */
    private Activity startProgramOnChannelOne() {
        // With a stored area, the start flow does not detour through the pain area screens.
        mHost.storePainArea(PainArea.BACK_LUMBAR);
        return mHost.startProgram(mHost.launch(), P3, 0, 5, GeneratorChannel.FIRST_CHANNEL);
    }

    /** A scroll of the wheel to this index, which tells the picker's listener as the user's does. */
    private static void scroll(NumberPicker picker, int index) throws Exception {
        // setValueInternal is a hidden NumberPicker method; passing true notifies the value-change
        // listener, which the public setValue does not do.
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(picker, index, true);
    }

    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // The finished activity must have called finish(); its result code and data are then
        // delivered to the caller for that request, and pending work is run.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    private static List<String> dialogTexts() {
        // Collects every text of the most recently shown dialog in view order; callers index into
        // this list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppHost.texts(dialog.getWindow().getDecorView());
    }

    private User user() {
        return database().getCurrentUser();
    }

    private DatabaseManager database() {
        // Both user() and database() reach the same persistent layer through the application's
        // component, so they read what the app wrote.
        return ((ActiTensApplication) mHost.app).getApplicationComponent().persistentLayerManager();
    }
}
