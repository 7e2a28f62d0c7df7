package com.brivira.actitens;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.services.GeneratorStateService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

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
        BaseAPI.BASE_URL = portal.start();
        generator.switchOn(app);
        // The user has allowed location, which Bluetooth scanning needs.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Binding hands the app the service's real binder, as the system would.
        Intent service = new Intent(app, GeneratorStateService.class);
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
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            hideTop();
            mScreens.push(Robolectric.buildActivity(type, intent).setup());
            mTopShown = true;
            idle();
            return mScreens.peek().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Home button: the screen on top goes to the background. */
    public void home() {
        hideTop();
    }

    /** The screen on top goes away and the one below it comes back, as after Back or finish(). */
    public Activity back() {
        ActivityController<? extends Activity> top = mScreens.peek();
        hideTop();
        if (mScreens.peek() == top) {
            mScreens.pop().destroy();
        }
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
        while (!mScreens.isEmpty() && mScreens.peek().get().isFinishing()) {
            mScreens.pop().destroy();
        }
    }

    /** Starts each app activity that the current one started, and returns the last one. */
    public Activity follow(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() != null) {
            activity = start(shadowOf(activity).getNextStartedActivity());
        }
        return activity;
    }

    public void stop() {
        generator.switchOff();
        portal.stop();
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Every shown text of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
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
