/*
 * Robolectric tests walk the first-launch tour with AppHost. setUp sets no tour preference, so
 * launch() opens the tour, and click() drives its next and previous buttons. pair() taps the
 * Bluetooth page's button and starts the pairing screen from the recorded intent held in mRequest.
 * Once that screen finishes, deliver() hands its result back to the tour and returns to it. Tests
 * then check the pager page and its dot, the latest dialog's title or message, stored preferences,
 * and the screen that follows the tour.
 */
package com.brivira.actitens;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.brivira.actitens.core.bluetooth.activities.BluetoothPairingActivity;
import com.brivira.actitens.core.main.activities.MainNavigationActivity;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-launch tour, with the pairing on its Bluetooth page. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    private AppHost mHost;
    /**
     * The activity returned by the first launch; click, assertPage, pair and deliver all act on
     * it.
     */
    private Activity mTour;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void tourPairsTheGeneratorThenFinishesOnTheMainScreenForGood() {
        mTour = mHost.launch();
        assertPage(0);
        // Next twice, then previous once, moves through pages 0, 1, 2 and back to 1, so the back
        // button is checked before the next tap reaches the Bluetooth page at 2.
        click(R.id.next_button);
        click(R.id.next_button);
        click(R.id.previous_button);
        assertPage(1);
        click(R.id.next_button);

        Activity pairing = pair();

        // With the generator reachable, the pairing screen finishes straight away, so pair() has
        // already delivered its success result to the tour.
        assertEquals(BluetoothPairingActivity.FINISHED_SUCCESS, shadowOf(pairing).getResultCode());
        assertEquals(mTour.getString(R.string.bluetooth__pairing_generator_now_paired), dialogMessage());
        // Pairing moved the tour on to its last page, which ends it.
        assertPage(3);
        assertEquals(mTour.getString(R.string.tour__finish_bar), ((TextView) mTour.findViewById(R.id.next_button)).getText());
        click(R.id.next_button);

        // Finishing the tour opens the main screen and stores the tour flag as false, so the next
        // launch goes straight to main.
        assertEquals(MainNavigationActivity.class, mHost.follow(mTour).getClass());
        assertTrue(mTour.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mTour).getBoolean(PreferencesIdentifier.SHOW_TOUR, true));
        assertEquals(MainNavigationActivity.class, mHost.launch().getClass());
    }

    @Test
    public void pairingInTheTourReadsTheSerialAndFirmwareThatSettingsShows() {
        mTour = mHost.launch();
        click(R.id.next_button);
        click(R.id.next_button);
        pair();
        click(R.id.next_button);
        Activity main = mHost.follow(mTour);

        // The serial read during pairing is kept in preferences, and the settings summary shows
        // firmware 12.03 followed, after a newline, by the same serial.
        assertEquals("AT0001234", PreferenceManager.getDefaultSharedPreferences(main).getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null));
        PreferenceFragment settings = AppHost.openSettings(main);
        String generator = String.valueOf(settings.findPreference(SettingsFragment.GENERATOR_VERSION).getSummary());
        assertTrue(generator, generator.startsWith("Firmware 12.03 of ") && generator.endsWith("\nAT0001234"));
    }

    @Test
    public void pairingWithTheGeneratorOffTimesOutAndShowsTheFailure() {
        // With the generator off before launch, pairing cannot finish at once; it stays open until
        // the looper runs for ten seconds and the failure dialog appears.
        mHost.generator.switchOff();
        mTour = mHost.launch();
        click(R.id.next_button);
        click(R.id.next_button);

        Activity pairing = pair();
        assertFalse(pairing.isFinishing());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(pairing.getString(R.string.bluetooth__pairing_acknowlegment_failed_title), dialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        deliver(pairing);

        assertEquals(BluetoothPairingActivity.FINISHED_FAILURE, shadowOf(pairing).getResultCode());
        assertEquals(mTour.getString(R.string.bluetooth__pairing_no_generators_were_paired), dialogMessage());
    }

    @Test
    public void pairingWithLocationDeniedSaysSoAndDoesNotSearch() {
        // Denying coarse location makes the pairing fragment request it; the test answers as the
        // system would, with PERMISSION_DENIED.
        shadowOf(mHost.app).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        mTour = mHost.launch();
        click(R.id.next_button);
        click(R.id.next_button);

        Activity pairing = pair();
        Fragment fragment = pairing.getFragmentManager().findFragmentById(R.id.bluetooth_pairing_fragment);
        // The system asks the user, who denies it.
        ShadowActivity.IntentForResult request = shadowOf(pairing).getNextStartedActivityForResult();
        String[] permissions = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(android.Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(permissions));
        fragment.onRequestPermissionsResult(request.requestCode, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        AppHost.idle();

        // The fragment's view then holds only this explanation, with no search content alongside
        // it.
        assertEquals(Arrays.asList("Location permission is needed to find the pulse generator."), AppHost.texts(fragment.getView()));
    }

    @Test
    public void bluetoothPageTurnsBluetoothOnThenAsksForLocationServicesBeforePairing() {
        BluetoothAdapter adapter = ((BluetoothManager) mHost.app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Bluetooth and location services both start switched off.
        shadowOf(adapter).setEnabled(false);
        shadowOf((LocationManager) mHost.app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        mTour = mHost.launch();
        click(R.id.next_button);
        click(R.id.next_button);

        click(R.id.tour_bluetooth_button);
        Intent enable = shadowOf(mTour).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(adapter).setEnabled(true);
        // The user accepts: the adapter is turned on and RESULT_OK is returned, after which the
        // tour asks for location services instead of opening pairing, so no activity is started.
        shadowOf(mTour).receiveResult(enable, Activity.RESULT_OK, null);
        AppHost.idle();

        assertEquals(mTour.getString(R.string.location_services__disabled_title), dialogTitle());
        assertNull(shadowOf(mTour).getNextStartedActivity());
    }

    private void click(int id) {
        mTour.findViewById(id).performClick();
        // idle() lets work posted by the click run before the caller asserts anything.
        AppHost.idle();
    }

    /** The pager shows the page and the indicator highlights its dot. */
    private void assertPage(int page) {
        assertEquals(page, ((ViewPager) mTour.findViewById(R.id.tour_view_pager)).getCurrentItem());
        // The current page's dot must have an alpha of exactly 1 (delta 0); its tag is "dot" plus
        // the page index, for example dot3.
        assertEquals(1f, mTour.findViewById(R.id.view_pager_indicator).findViewWithTag("dot" + page).getAlpha(), 0f);
    }

    /**
     * Set by pair() and reused by deliver(), which needs the same intent to return the result, so
     * deliver is only valid after pair.
     */
    private Intent mRequest;

    /** Taps the Bluetooth page's button and runs the pairing screen it opens; a finished one hands back its result. */
    private Activity pair() {
        click(R.id.tour_bluetooth_button);
        mRequest = shadowOf(mTour).getNextStartedActivity();
        Activity pairing = mHost.start(mRequest);
        // A screen that finished during start, as on a successful pairing, has its result
        // delivered now; otherwise the caller calls deliver itself later.
        if (pairing.isFinishing()) {
            deliver(pairing);
        }
        return pairing;
    }

    /** The finished pairing screen hands its result back to the tour, which comes back on top. */
    private void deliver(Activity pairing) {
        AppHost.idle();
        shadowOf(mTour).receiveResult(mRequest, shadowOf(pairing).getResultCode(), shadowOf(pairing).getResultIntent());
        // back() brings the tour back on top once its result has been received.
        mHost.back();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard android.R.id.message view, so it suits alert-style dialogs;
        // dialogTitle instead takes the first text of the decor view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String dialogTitle() {
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }
}
