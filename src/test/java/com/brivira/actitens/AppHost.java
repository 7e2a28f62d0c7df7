package com.brivira.actitens;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.entities.PainLevel.PainArea;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.services.GeneratorStateService;
import com.brivira.actitens.ui.views.DurationPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.GeneratorStandIn;
import standin.PortalStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric: the launcher activity from the manifest, each
 * activity that the current one starts, the generator stand-in switched on and the portal stand-in
 * at BaseAPI.BASE_URL.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final GeneratorStandIn generator = new GeneratorStandIn();
    public final PortalStandIn portal = new PortalStandIn();

    /** The app's screens, the top one first. */
    private final Deque<ActivityController<? extends Activity>> mScreens = new ArrayDeque<>();
    private boolean mTopShown;

    public AppHost() throws IOException {
        // BASE_URL is static, so it points at this host's portal until the next AppHost sets it.
        BaseAPI.BASE_URL = portal.start();
        generator.switchOn(app);
        // The user has allowed location, which Bluetooth scanning needs.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Binding hands the app the service's real binder, as the system would.
        Intent service = new Intent(app, GeneratorStateService.class);
        // The one service instance built here answers every bind of this intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(app, GeneratorStateService.class),
                Robolectric.buildService(GeneratorStateService.class, service).create().get().onBind(service));
    }

    /** Starts the launcher activity and follows what it starts. */
    public Activity launch() {
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Starts the activity that the intent names, up to resumed, over the one on top. */
    public Activity start(Intent intent) {
        try {
            // The intent must name its component, or this line throws a NullPointerException;
            // follow() only passes intents that have one.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // hideTop acts on whatever is on top, so it must run before the push or it would stop
            // the new screen.
            hideTop();
            mScreens.push(Robolectric.buildActivity(type, intent).setup());
            // Tracks whether the top has been paused and stopped yet, so Home followed by a start
            // does not pause it twice.
            mTopShown = true;
            idle();
            return mScreens.peek().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top is made anew from its saved state, as when the device is turned. */
    public Activity recreate() {
        mScreens.peek().recreate();
        idle();
        return mScreens.peek().get();
    }

    /** The Home button: the screen on top goes to the background. */
    public void home() {
        hideTop();
    }

    /** The screen on top goes away and the one below it comes back, as after Back or finish(). */
    public Activity back() {
        ActivityController<? extends Activity> top = mScreens.peek();
        hideTop();
        // hideTop has already popped the top if it was finishing. Pop it here only if it is still
        // there.
        if (mScreens.peek() == top) {
            mScreens.pop().destroy();
        }
        // Needs a screen below the top one. That screen was stopped, so it restarts before it
        // resumes.
        mScreens.peek().restart().resume();
        mTopShown = true;
        idle();
        return mScreens.peek().get();
    }

    /** Pauses and stops the screen on top, as the system does when it is covered; finished ones go away. */
    private void hideTop() {
        if (mTopShown) {
            mScreens.peek().pause().stop();
            mTopShown = false;
        }
        // Also drops finished screens below the top, so a screen that called finish() while
        // covered never comes back.
        while (!mScreens.isEmpty() && mScreens.peek().get().isFinishing()) {
            mScreens.pop().destroy();
        }
    }

    /** Starts each app activity that the current one started, and returns the last one. */
    public Activity follow(Activity activity) {
        Intent next;
        // Peeking first leaves an intent without a component, such as a system request, queued for
        // the test to read. Only the first intent each screen starts is followed; after that the
        // next screen is asked.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() != null) {
            activity = start(shadowOf(activity).getNextStartedActivity());
        }
        return activity;
    }

    /** The painful area, as the user chose it on an earlier day. */
    public void storePainArea(PainArea area) {
        // Realm objects change only inside a transaction.
        DatabaseManager database = ((ActiTensApplication) app).getApplicationComponent().persistentLayerManager();
        database.getRealmInstance().beginTransaction();
        database.getCurrentUser().setCurrentPainArea(area);
        database.getRealmInstance().commitTransaction();
    }

    /** Taps the program at this position of the Programs tab's list: 0 is the "All programs" header, then P1 to P5. */
    public static void tapProgram(Activity main, int position) {
        ListView list = main.findViewById(android.R.id.list);
        // Rows past the last visible one have no child view yet. Scrolling and a second of looper
        // time lay them out.
        if (position > list.getLastVisiblePosition()) {
            list.setSelection(position); // scrolls down to it
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // getChildAt counts from the first visible row, not from the top of the list.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    /** Taps a program and follows to its channel selection, once the generator has been checked. */
    public Activity openProgram(Activity main, int position) {
        tapProgram(main, position);
        Activity start = follow(main);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return start;
    }

    /**
     * Starts a program from the Programs tab as the user does once the pain area is chosen: a tap on
     * it, these channels, continue, each step of the stepper with the duration in minutes (0 keeps the
     * program's own), the pain before at this level. Returns the run screen.
     */
    public Activity startProgram(Activity main, int position, int minutes, int painBefore, GeneratorChannel... channels) {
        Activity start = openProgram(main, position);
        for (GeneratorChannel channel : channels) {
            click(start.findViewById(channel == GeneratorChannel.FIRST_CHANNEL ? R.id.channel_one_touch : R.id.channel_two_touch));
        }
        click(start.findViewById(R.id.continue_initialization));
        click(step(start, 1).findViewById(R.id.step_action_button)); // electrodes placed
        click(step(start, 2).findViewById(R.id.step_action_button)); // electrodes checked
        if (minutes > 0) {
            ((DurationPicker) step(start, 3).findViewById(R.id.duration_picker)).setDuration(minutes * 60);
        }
        click(step(start, 3).findViewById(R.id.step_action_button)); // duration
        return recordPain(follow(start), painBefore);
    }

    /** Sets the pain on the seek bar, saves and follows the screen that opens. */
    public Activity recordPain(Activity screen, int level) {
        ((SeekBar) screen.findViewById(R.id.pain_level_seek_bar)).setProgress(level);
        shadowOf(screen).clickMenuItem(R.id.record_pain_level);
        idle();
        return follow(screen);
    }

    /** A step of the program's stepper; 0 is the generator status, already passed when the generator was found. */
    public static View step(Activity start, int index) {
        // The same id is used twice. The outer container holds the fragment, and the fragment's
        // view has an inner container holding the steps.
        ViewGroup steps = start.getFragmentManager().findFragmentById(R.id.fragment_container).getView()
                .findViewById(R.id.fragment_container);
        return steps.getChildAt(index);
    }

    /** A tap, then the time the generator needs to answer. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Opens the Settings tab of the main screen and returns its preferences. */
    public static PreferenceFragment openSettings(Activity main) {
        main.findViewById(R.id.nav_settings).performClick();
        idle();
        return (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the preference with this key in the Settings list. */
    public static void clickPreference(PreferenceFragment settings, String key) {
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int position = 0; position < list.getCount(); position++) {
            // The list's items are the Preference objects themselves, so an identity comparison
            // finds the row.
            if (list.getItemAtPosition(position) == settings.findPreference(key)) {
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
                idle();
                return;
            }
        }
        throw new AssertionError("No preference " + key);
    }

    public void stop() {
        generator.switchOff();
        portal.stop();
    }

    public static void idle() {
        // Runs only what is due now. Delayed messages need idleMainLooper with a time.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Every shown text of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, and empty texts are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
