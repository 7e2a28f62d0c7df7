package com.brivira.actitens;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.BatteryHelper;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.bluetooth.async.GeneratorCallback;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothMinorError;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.services.GeneratorStateService;
import com.brivira.actitens.utilities.constants.Identifier;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import standin.PortalStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A running program: remote control, its end, the pain after it and its upload, an interrupted program. */
@RunWith(RobolectricTestRunner.class)
public class ProgramRunTest {

    /**
     * Written into secure settings before any screen launches; the upload test expects it as the
     * user name in the session upload's basic credentials.
     */
    private static final String ANDROID_ID = "5f2b9c01d4e6a7b8";

    /**
     * A new harness is built in setUp for each test and stopped in tearDown; every helper goes
     * through it.
     */
    private AppHost mHost;
    /**
     * Taken from the application's own component, so reads and writes here hit the same Realm the
     * screens use.
     */
    private DatabaseManager mDatabase;
    /** The programs screen under the run screen. */
    private Activity mMain;

    /**
     * The host must exist first because every later step uses mHost.app, and all of it happens
     * before any launch so the app reads these values on start.
     */
    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        // The app's background tasks (the upload) run at once, so the portal has them when the screen closes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The Android ID is put into secure settings, where the app can read it when it builds the
        // upload credentials.
        Settings.Secure.putString(mHost.app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        PreferenceManager.getDefaultSharedPreferences(mHost.app).edit()
                .putBoolean("com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_TOUR", false).commit();
        // Casting to the application class reaches its dependency component, which is the same one
        // that manager() uses.
        mDatabase = ((ActiTensApplication) mHost.app).getApplicationComponent().persistentLayerManager();
        // This stored area is checked later on the post-program PainLevel and appears as
        // "back_lumbar" in the uploaded session.
        mHost.storePainArea(PainLevel.PainArea.BACK_LUMBAR);
    }

    @After
    public void tearDown() {
        // Stopping the host after each test keeps its screens, generator and portal from leaking
        // into the next test.
        mHost.stop();
    }

    @Test
    public void theRemoteControlDrivesTheGenerator() {
        Activity run = startProgram(6);
        tap(run, R.id.intensity_one_plus_button);
        tap(run, R.id.intensity_one_plus_button);
        tap(run, R.id.intensity_one_minus_button);

        // Each step is one intensity frame for channel 1, in steps of 5 (0.5 mA), applied by the generator.
        assertEquals(Arrays.asList(5, 10, 5), intensityCodes(1));
        // Realm stores the level in steps, so the codes 5, 10, 5 leave one step, which is 0.5 mA.
        assertEquals(1, execution().getChannelOneIntensity());
        assertEquals("0.5\nmA", text(run, R.id.channel_one_intensity_label));
        // The expected icon is computed with the same helper from a battery level of 80, so this
        // check follows whatever mapping the helper uses.
        assertEquals(BatteryHelper.getProgramIconResourceId(BatteryHelper.getBatteryState(80)),
                shadowOf(((ImageView) run.findViewById(R.id.battery_level_icon)).getDrawable()).getCreatedFromResId());

        // Pausing changes the label to paused and the status bar to dark orange; play then
        // restores running and dark green.
        tap(run, R.id.play_pause_program);
        assertEquals(run.getString(R.string.general__paused), text(run, R.id.running_state_label));
        assertEquals(run.getColor(R.color.orangeDark), run.getWindow().getStatusBarColor());
        // Five seconds pass while the program is paused before play is tapped again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        tap(run, R.id.play_pause_program);
        assertEquals(run.getString(R.string.general__running), text(run, R.id.running_state_label));
        assertEquals(run.getColor(R.color.greenDark), run.getWindow().getStatusBarColor());

        // Ten seconds without a tap lock the increase buttons; the switch unlocks them.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(run.findViewById(R.id.intensity_one_plus_button).isClickable());
        tap(run, R.id.lock_intensity_switch);
        assertTrue(run.findViewById(R.id.intensity_one_plus_button).isClickable());
        // The countdown shows the generator's remaining time, about 10 of the 600 s having run.
        int remaining = manager().getProgramRemainingDuration();
        assertTrue(remaining >= 585 && remaining <= 590);
        // Worked case: if remaining is 587, the screen shows "09" minutes and 587 - 540 = 47
        // seconds; the range 585 to 590 keeps the minutes at 9.
        assertTrue(AppHost.texts(run.getWindow().getDecorView())
                .containsAll(Arrays.asList("09", String.format("%02d", remaining - 540))));

        // Stopping needs a confirmation in a dialog, and the positive button is what actually ends
        // the program.
        tap(run, R.id.stop_program);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        List<Integer> commands = mHost.generator.getReceivedCommands();
        // The last three commands the generator received must be these codes, in this order.
        assertEquals(Arrays.asList(0xA4, 0xA5, 0xA3), commands.subList(commands.size() - 3, commands.size()));
        assertFalse(execution().isOnGoing());
        assertEquals(Generator.Execution.HaltReason.PROGRAM_HALTED_BY_USER, execution().getHaltReason());
        // The run screen hands over to the pain screen, which asks for the pain after the program.
        Activity after = next(run);
        assertEquals(PainLevelRecordActivity.class, after.getClass());
        assertEquals(after.getString(R.string.monitoring__rate_pain_after_program), text(after, R.id.record_pain_hint));
    }

    @Test
    public void aStopBeforeTheServiceConnectionArrivedStillEndsTheProgram() {
        // Binding is asynchronous on a device; here the connection never arrives.
        shadowOf(mHost.app).declareComponentUnbindable(new ComponentName(mHost.app, GeneratorStateService.class));
        Activity run = startProgram(6);
        tap(run, R.id.stop_program);
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Generator.Execution.HaltReason.PROGRAM_HALTED_BY_USER, execution().getHaltReason());
        // Even without a bound service, the halt reason is saved and the pain screen still
        // follows.
        assertEquals(PainLevelRecordActivity.class, next(run).getClass());
    }

    @Test
    public void theIntensityStopsAtTheUsersMaximumAndAtZero() {
        // Realm allows writes only inside a transaction, so the maximum is set between begin and
        // commit.
        mDatabase.getRealmInstance().beginTransaction();
        mDatabase.getCurrentUser().setMaxIntensity(40);
        mDatabase.getRealmInstance().commitTransaction();
        Activity run = startProgram(6);
        // Forty taps of 0.5 mA each reach 20 mA, which is the maximum of 40 steps; every tap sends
        // one frame, and the last one disables the plus button.
        for (int i = 0; i < 40; i++) {
            tap(run, R.id.intensity_one_plus_button);
        }

        assertEquals(40, intensityCodes(1).size());
        assertEquals("20\nmA", text(run, R.id.channel_one_intensity_label));
        assertFalse(run.findViewById(R.id.intensity_one_plus_button).isClickable());
        // Channel 2 is at zero: its decrease is disabled, and the manager refuses it as the minimum.
        assertFalse(run.findViewById(R.id.intensity_two_minus_button).isClickable());
        // Errors are collected by the callback, so the check below can read the first one.
        final List<BluetoothError> errors = new ArrayList<>();
        manager().decreaseChannelIntensity(GeneratorChannel.SECOND_CHANNEL, new GeneratorCallback<Void>() {
            @Override
            public void onComplete(Void value) {
            }

            @Override
            public void onError(BluetoothError error) {
                errors.add(error);
            }
        });
        // No idling happens between the call and this check, so the refusal has to arrive during
        // the call itself; if it did not, errors.get(0) would throw.
        assertEquals(BluetoothMinorError.Type.MIN_INTENSITY_REACHED, ((BluetoothMinorError) errors.get(0)).type);
    }

    @Test
    public void anIncreaseThatReachesThePausedGeneratorIsRefused() {
        Activity run = startProgram(6);
        // The plus is tapped in the next frame after the pause, before the generator confirmed it.
        run.findViewById(R.id.play_pause_program).performClick();
        // Only the task posted by the pause click runs, so the generator has not yet confirmed the
        // pause when plus is tapped.
        shadowOf(Looper.getMainLooper()).runOneTask();
        tap(run, R.id.intensity_one_plus_button);

        assertTrue(AppHost.texts(run.getWindow().getDecorView())
                .contains(run.getString(R.string.program_run__minor_error_max_intensity_variation_per_second_reached_message)));
        // The frame for 5 was still sent, but the refusal leaves the stored level at zero and
        // shows the variation message.
        assertEquals(Arrays.asList(5), intensityCodes(1));
        assertEquals(0, execution().getChannelOneIntensity());
    }

    @Test
    public void aCompletedProgramAsksThePainAfterAndUploadsTheSession() {
        Activity run = startProgram(6);
        tap(run, R.id.intensity_one_plus_button);
        tap(run, R.id.intensity_one_plus_button);
        // Six hundred seconds cover the whole ten-minute program, so it ends by itself.
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);

        ProgramExecution execution = execution();
        assertFalse(execution.isOnGoing());
        assertTrue(execution.isCompletedSuccessfully());
        assertEquals(600, execution.getDuration());
        assertEquals(run.getString(R.string.program_run__program_stopped_title), dialogTexts().get(0));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Activity painAfter = next(run);
        // Recording a pain of 2 closes the pain screen and completes the post-execution enquiries.
        mHost.recordPain(painAfter, 2);

        assertTrue(painAfter.isFinishing());
        assertTrue(execution.isPostExecutionEnquiresCompleted());
        PainLevel after = mDatabase.getRealmInstance().where(PainLevel.class)
                .equalTo("recordMoment", PainLevel.RecordMoment.POSTEXECUTION.databaseName()).findFirst();
        assertEquals(2, after.getLevel());
        assertEquals(PainLevel.PainArea.BACK_LUMBAR, after.getPainArea());
        assertEquals(execution.getId(), after.getProgramExecution().getId());
        // Only requests to /sendProgramData are counted, and there must be exactly one.
        assertEquals(1, uploads().size());
        assertEquals(Credentials.basic(ANDROID_ID, "AT0001234"), uploads().get(0).authorization);
        JsonObject session = new Gson().fromJson(uploads().get(0).body, JsonObject.class);
        // Gson reads the id as a JSON number, so it is compared as a double with no tolerance.
        assertEquals(1.0, session.get("id").getAsDouble(), 0);
        assertEquals("Conventional TENS", session.get("name").getAsString());
        // The 6 passed to startProgram comes back as the pain before.
        assertEquals("6", session.get("pain_value_before").getAsString());
        assertEquals("2", session.get("pain_value_after").getAsString());
        assertEquals("back_lumbar", session.get("pain_area_name").getAsString());
        // Both channels were chosen in startProgram; channel 1 got two taps, which gives "2", and
        // channel 2 got none.
        assertEquals("c1,c2", session.get("channels_used").getAsString());
        assertEquals("2", session.get("intensity_c1").getAsString());
        assertEquals("0", session.get("intensity_c2").getAsString());
        assertTrue(session.has("start") && session.has("end"));
    }

    @Test
    public void aHaltByAnErrorShowsItsMessage() {
        Activity run = startProgram(6);
        // The electrodes on channel 1 are detached while channel 2 stays attached, which halts the
        // program with channel 1's resistance reason.
        mHost.generator.setElectrodesAttached(false, true);
        AppHost.idle();

        Generator.Execution.HaltReason reason = Generator.Execution.HaltReason.RESISTANCE_TOO_HIGH_CHANNEL_1;
        // The dialog shows the reason's title, then its message, then the OK button, in that
        // order.
        assertEquals(Arrays.asList(reason.getTitle(run), reason.getMessage(run), run.getString(R.string.general__ok)), dialogTexts());
        assertEquals(reason, execution().getHaltReason());
        assertFalse(execution().isCompletedSuccessfully());
        // A halt caused by an error marks the enquiries as done without asking for pain, and OK
        // closes the run screen.
        assertTrue(execution().isPostExecutionEnquiresCompleted());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(run.isFinishing());
    }

    @Test
    public void aHaltWhileNoScreenIsShownWaitsInTheTrayUntilOpened() {
        Activity run = startProgram(6);
        // With the app sent home no screen is showing, so the charging halt can only be reported
        // through a notification.
        mHost.home();
        mHost.generator.setCharging(true);
        AppHost.idle();

        Notification notification = notifications().getNotification(Identifier.PROGRAM_STOPPED_NOTIFICATION);
        assertEquals(Generator.Execution.HaltReason.BATTERY_CHARGE.getNotificationMessage(run),
                shadowOf(notification).getContentText().toString());
        // Opening the notification's saved intent brings the app back and removes the
        // notification.
        mHost.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(null, notifications().getNotification(Identifier.PROGRAM_STOPPED_NOTIFICATION));
    }

    @Test
    public void aDisconnectionDuringAProgramClosesTheRunScreen() {
        Activity run = startProgram(6);
        // Switching the generator off during the program brings up the connection-lost dialog on
        // the run screen.
        mHost.generator.switchOff();
        AppHost.idle();

        assertEquals(run.getString(R.string.bluetooth__connection_lost_title), dialogTexts().get(0));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(run.isFinishing());
        // The generator forgot the program; the app asks about it at the next connection.
        assertTrue(execution().isOnGoing());
    }

    @Test
    public void aDisconnectionAfterTheProgramEndedIsNotAboutAProgram() {
        Activity run = startProgram(6);
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        // The neutral button closes the program-stopped dialog without moving to the pain screen,
        // and back returns to mMain.
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        mHost.back();
        mHost.generator.switchOff();
        AppHost.idle();

        // A snack bar on the programs screen, not the dialog about a running program.
        assertTrue(AppHost.texts(mMain.getWindow().getDecorView()).contains(run.getString(R.string.bluetooth__connection_lost_title)));
        // The latest dialog is still the program-stopped one, and it is now dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInterruptedProgramThatEndedWellAsksThePainAfter() {
        ProgramExecution lost = interruptedExecution();
        Activity main = launch();
        // Two seconds after launch, the app has found the ongoing execution and asked about it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(main.getString(R.string.program_run__incomplete_title), dialogTexts().get(0));
        assertTrue(dialogTexts().get(1).contains("Conventional TENS"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertFalse(lost.isOnGoing());
        assertTrue(lost.isCompletedSuccessfully());
        // The pain screen is only started, and never shown, so the test checks its intent instead.
        assertEquals(Arrays.asList(PainLevelRecordActivity.class.getName()), startedScreens());
    }

    @Test
    public void anInterruptedProgramFoundWhenStartingAnotherAsksThePainAfterOnce() {
        interruptedExecution();
        // The generator is off when the app starts, and switched on before the next program.
        mHost.generator.switchOff();
        Activity main = launch();
        // Thirty seconds pass with the generator off, so the lost execution is not handled at
        // launch.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        mHost.generator.switchOn(mHost.app);
        Activity setup = mHost.openProgram(main, 1);

        // The setup connects, finds the lost execution and asks about it.
        assertEquals(setup.getString(R.string.program_run__incomplete_title), dialogTexts().get(0));
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList(PainLevelRecordActivity.class.getName()), startedScreens());
    }

    @Test
    public void anInterruptedProgramThatWentWrongIsDropped() {
        interruptedExecution();
        launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Declining drops the execution from Realm and starts no screen.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(0, mDatabase.getRealmInstance().where(ProgramExecution.class).count());
        assertEquals(Arrays.asList(), startedScreens());
    }

    /** From the launcher to a running P1 "Conventional TENS" on both channels, 10 minutes chosen in the stepper. */
    private Activity startProgram(int painBefore) {
        // The programs screen is kept in mMain for the checks on it after the run screen closes.
        mMain = launch();
        // The arguments are program 1, ten minutes, the pain before, and both channels.
        return mHost.startProgram(mMain, 1, 10, painBefore, GeneratorChannel.FIRST_CHANNEL, GeneratorChannel.SECOND_CHANNEL);
    }

    private GeneratorStateManager manager() {
        return ((ActiTensApplication) mHost.app).getApplicationComponent().generatorStateManager();
    }

    private Activity launch() {
        return mHost.launch();
    }

    private Activity next(Activity screen) {
        return mHost.follow(screen);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets the work the click posted run before the caller checks
        // anything.
        AppHost.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ShadowNotificationManager notifications() {
        // The shadow of the system notification manager lets the tests look up notifications by
        // their identifier.
        return shadowOf((NotificationManager) mHost.app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static List<String> dialogTexts() {
        // Only the latest dialog is read, so a test always sees the dialog the last action opened.
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private List<PortalStandIn.Request> uploads() {
        List<PortalStandIn.Request> uploads = new ArrayList<>();
        for (PortalStandIn.Request request : mHost.portal.received()) {
            // Other portal traffic is left out, so only session uploads are counted.
            if (request.path.equals("/sendProgramData")) {
                uploads.add(request);
            }
        }
        return uploads;
    }

    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        AppHost.idle();
    }

    /** The intensity codes the generator received for a channel (1 or 2), in order. */
    private List<Integer> intensityCodes(int channel) {
        List<Integer> codes = new ArrayList<>();
        for (byte[] frame : mHost.generator.getReceivedFrames()) {
            // Bytes are signed in Java, so byte 1 is masked with 0xFF before it is compared, and
            // byte 3 holds the channel number.
            if ((frame[1] & 0xFF) == 0xA2 && frame[3] == channel) {
                // The code is read little-endian from bytes 4 and 5: 0x0A, 0x00 gives 10.
                codes.add((frame[4] & 0xFF) | (frame[5] & 0xFF) << 8);
            }
        }
        return codes;
    }

    /** An execution still ongoing in Realm, whose program the app lost track of. */
    private ProgramExecution interruptedExecution() {
        return new ProgramModel(mDatabase).createProgramExecution(1, 1200);
    }

    /** The screens started since the last follow, by class name, without starting them. */
    private List<String> startedScreens() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each call takes one intent off the queue, so a later call sees only screens started
        // after this one.
        while ((intent = shadowOf(mHost.app).getNextStartedActivity()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private ProgramExecution execution() {
        // Returns the first execution in Realm; every test that calls this has created only one
        // execution.
        return mDatabase.getRealmInstance().where(ProgramExecution.class).findFirst();
    }
}
