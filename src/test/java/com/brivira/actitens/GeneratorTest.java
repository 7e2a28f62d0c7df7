/*
 * Drives the app through AppHost with the tour already dismissed and checks the generator link:
 * which commands reach the generator, the serial number and firmware stored in the default
 * preferences, the state broadcasts, and what the Generator and Settings tabs show. Each test
 * opens a tab with openTab(). It then changes the generator's battery, errors or power, and idles
 * the main looper so that the app's reaction lands in the view tree. shown(), drawable() and
 * headerColor() read that result from mMain.
 */
package com.brivira.actitens;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.brivira.actitens.core.bluetooth.activities.BluetoothPairingActivity;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.GeneratorStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connecting to the generator, pairing from Settings and the Generator tab. */
@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {

    /**
     * A new host is built for each test and stopped in tearDown, so one test's generator and
     * portal never serve the next test.
     */
    private AppHost mHost;
    private Activity mMain;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        // The tour was finished on an earlier launch.
        PreferenceManager.getDefaultSharedPreferences(mHost.app).edit().putBoolean(PreferencesIdentifier.SHOW_TOUR, false).commit();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void launchConnectsAndStoresTheSerialNumberAndFirmwareVersion() {
        // A mutable holder that the anonymous receiver can update, since it can only capture
        // effectively final locals.
        AtomicInteger stateBroadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(mHost.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stateBroadcasts.incrementAndGet();
            }
        }, new IntentFilter("com.brivira.actitens.manager.GeneratorStateManager.GENERATOR_STATE_CHANGED"));

        mHost.launch();

        // List.of demands exactly one command, so any extra command sent while connecting fails
        // the test.
        assertEquals(List.of(0x85), mHost.generator.getReceivedCommands());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mHost.app);
        assertEquals("AT0001234", preferences.getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null));
        assertEquals("12.03", preferences.getString(PreferencesIdentifier.GENERATOR_OS_VERSION, null));
        // Only requires some broadcast, because the number of state changes during a connection is
        // not fixed here.
        assertTrue(stateBroadcasts.get() > 0);
    }

    @Test
    public void generatorTabShowsTheConnectedGeneratorAndTheBatteryItReports() {
        openTab(R.id.nav_generator);

        assertTrue(shown().contains(mMain.getString(R.string.generator__connected)));
        assertEquals(R.drawable.ic_state_battery_high, drawable(R.id.battery_icon));
        assertEquals(R.drawable.ic_actitens_connected, drawable(R.id.state_icon));
        assertEquals(mMain.getColor(R.color.colorPrimary), headerColor());
    }

    @Test
    public void generatorTabTurnsRedOnLowBatteryAndShowsTheErrorCodes() {
        openTab(R.id.nav_generator);
        // A level of 15 is expected to fall in the app's low-battery range; the idle lets the app
        // process the new report before the screen is read.
        mHost.generator.setBatteryLevel(15);
        AppHost.idle();

        assertTrue(shown().contains(mMain.getString(R.string.generator__low_battery)));
        assertEquals(R.drawable.ic_state_battery_low, drawable(R.id.battery_icon));
        assertEquals(mMain.getColor(R.color.red), headerColor());

        // The first Error constant is used; encode gives the value the generator reports for that
        // set, and hexCodes gives the text that the screen must show for it.
        EnumSet<Generator.System.Error> errors = EnumSet.of(Generator.System.Error.values()[0]);
        mHost.generator.setSystemErrors(Generator.System.Error.encode(errors));
        AppHost.idle();

        assertTrue(shown().contains(mMain.getString(R.string.generator__state_error, Generator.System.Error.hexCodes(errors))));
        assertEquals(R.drawable.ic_actitens_error, drawable(R.id.state_icon));
    }

    @Test
    public void scanButtonReconnectsOnceTheGeneratorIsBack() {
        // The generator is off before launch, so the first search fails. The 10-second idle
        // advances the main looper's clock far enough for that search to end without a result.
        mHost.generator.switchOff();
        openTab(R.id.nav_generator);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(shown().contains(mMain.getString(R.string.generator__state_pulse_generator_not_found)));

        mHost.generator.switchOn(mHost.app);
        mMain.findViewById(R.id.scan_for_pulse_generator).performClick();
        AppHost.idle();

        assertTrue(shown().contains(mMain.getString(R.string.generator__connected)));
        // After the failed search and the rescan, the generator still holds a single command, the
        // same one that a normal launch sends.
        assertEquals(List.of(0x85), mHost.generator.getReceivedCommands());
    }

    @Test
    public void settingsTurnsBluetoothOnAndPairsANewGeneratorThatThenOwnsTheConnection() {
        openTab(R.id.nav_settings);
        // A second generator, paired once Bluetooth is turned on again.
        GeneratorStandIn second = new GeneratorStandIn();
        // A serial number and firmware version that differ from the first generator's, so the
        // stored values show which generator the app kept.
        second.setSerial("AT0005678");
        second.setFirmwareVersion("13.07");
        BluetoothAdapter adapter = ((BluetoothManager) mHost.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // With Bluetooth reported off, the pairing preference must first ask the system to enable
        // it.
        shadowOf(adapter).setEnabled(false);

        AppHost.clickPreference((SettingsFragment) mMain.getFragmentManager().findFragmentById(R.id.fragment_container),
                SettingsFragment.PAIR_NEW_GENERATOR);
        // getNextStartedActivity also removes the intent from the queue, so the next call at 567
        // sees the pairing screen instead.
        Intent enable = shadowOf(mMain).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The second generator is switched on before the enable result arrives, so it can be found
        // as soon as the app goes on to pairing.
        second.switchOn(mHost.app);
        shadowOf(mMain).receiveResult(enable, Activity.RESULT_OK, null);

        Intent pair = shadowOf(mMain).getNextStartedActivity();
        // The host brings the pairing screen up to resumed, which is needed for it to finish and
        // set a result code.
        Activity pairing = mHost.start(pair);
        assertEquals(BluetoothPairingActivity.FINISHED_SUCCESS, shadowOf(pairing).getResultCode());
        // main receives the pairing screen's own result code, as onActivityResult would. back()
        // then removes the pairing screen and resumes main.
        shadowOf(mMain).receiveResult(pair, shadowOf(pairing).getResultCode(), null);
        mHost.back();

        assertTrue(shown().contains(mMain.getString(R.string.bluetooth__pairing_generator_now_paired)));
        assertEquals("AT0005678", PreferenceManager.getDefaultSharedPreferences(mHost.app).getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null));
        assertEquals("13.07", PreferenceManager.getDefaultSharedPreferences(mHost.app).getString(PreferencesIdentifier.GENERATOR_OS_VERSION, null));

        // The newly paired generator now holds the connection, so switching it off must trigger
        // the lost-connection message; the Generator tab then offers a rescan.
        second.switchOff();
        AppHost.idle();
        assertTrue(shown().contains(mMain.getString(R.string.bluetooth__connection_lost_title)));
        mMain.findViewById(R.id.nav_generator).performClick();
        AppHost.idle();
        assertTrue(mMain.findViewById(R.id.scan_for_pulse_generator).isShown());
    }

    /**
     * Sets mMain, which shown(), drawable() and headerColor() read, so each test calls this before
     * those helpers.
     */
    private void openTab(int item) {
        mMain = mHost.launch();
        mMain.findViewById(item).performClick();
        AppHost.idle();
    }

    private List<String> shown() {
        return AppHost.texts(mMain.getWindow().getDecorView());
    }

    private int drawable(int imageViewId) {
        // getCreatedFromResId returns the resource that the drawable was loaded from, so icons are
        // compared by resource id rather than by pixels.
        return shadowOf(((ImageView) mMain.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    private int headerColor() {
        // The status header is expected to carry a plain ColorDrawable; any other background makes
        // this cast fail.
        return ((ColorDrawable) mMain.findViewById(R.id.status_background).getBackground()).getColor();
    }
}
