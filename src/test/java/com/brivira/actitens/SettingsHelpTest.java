/*
 * Robolectric tests that drive the app through AppHost and check four areas: the settings screen
 * (the max intensity dialog and the version, device and generator summaries), the questionnaires
 * badge and web view, the help entries and guide menus, and the weekly configuration and location
 * upload. Each test launches the app, clicks through its views, runs the main looper and then
 * inspects views, stored preferences, the database and the requests that mHost.portal recorded.
 * setUp runs before every test and prepares the shared mHost and mPreferences, and tearDown stops
 * the host. The app's portal requests arrive off the main looper, so the waitFor and settle
 * helpers poll with real sleeps.
 */
package com.brivira.actitens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.core.help.HTMLGuideActivity;
import com.brivira.actitens.core.programs.activities.ProgramRunActivity;
import com.brivira.actitens.core.settings.activities.RegulatoryActivity;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.PortalStandIn;

import static com.brivira.actitens.AppHost.clickPreference;
import static com.brivira.actitens.AppHost.openSettings;
import static com.brivira.actitens.core.settings.fragments.SettingsFragment.DEVICE_INFO;
import static com.brivira.actitens.core.settings.fragments.SettingsFragment.GENERATOR_VERSION;
import static com.brivira.actitens.core.settings.fragments.SettingsFragment.MAX_INTENSITY;
import static com.brivira.actitens.core.settings.fragments.SettingsFragment.QUESTIONNAIRES;
import static com.brivira.actitens.core.settings.fragments.SettingsFragment.VERSION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {

    /**
     * Preferences key of the generator serial; authorization() and the upload and generator checks
     * read the stored value under it.
     */
    private static final String SERIAL_NUMBER = "com.brivira.actitens.utilities.constants.PreferencesIdentifier.GENERATOR_SERIAL_NUMBER";
    /**
     * Written as ANDROID_ID in setUp; it becomes the user part of the Basic credentials built by
     * authorization().
     */
    private static final String DEVICE_ID = "device-42";

    private AppHost mHost;
    private SharedPreferences mPreferences;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mHost.app);
        // commit() writes synchronously, so the flag is stored before any test launches the app.
        mPreferences.edit().putBoolean("com.brivira.actitens.utilities.constants.PreferencesIdentifier.SHOW_TOUR", false).commit();
        // A phone has an ANDROID_ID; Robolectric leaves it unset.
        Settings.Secure.putString(mHost.app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void maxIntensityIsStoredOnOkOnlyShownAndReadByTheRunScreen() {
        Activity main = mHost.launch();
        PreferenceFragment settings = openSettings(main);
        TextView summary = settings.getView().findViewById(R.id.max_intensity_indicator);

        // The picker holds raw values 40 to 120 and shows half of each as mA; a displayed index is
        // value minus the minimum, so index 80 is value 120 and shows "60.0".
        NumberPicker picker = openMaxIntensityDialog(settings);
        assertEquals(40, picker.getMinValue());
        assertEquals(120, picker.getMaxValue());
        assertEquals("20.0", picker.getDisplayedValues()[0]);
        assertEquals("60.0", picker.getDisplayedValues()[80]);
        assertEquals(120, picker.getValue());
        picker.setValue(50);
        // Cancel must leave the stored 120 and the "60.0 mA" summary untouched even though the
        // picker was moved to 50.
        closeLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(120, database().getCurrentUser().getMaxIntensity());
        assertEquals("60.0 mA", summary.getText().toString());

        openMaxIntensityDialog(settings).setValue(50);
        // OK stores 50, which is shown as 50 / 2 = "25.0 mA".
        closeLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(50, database().getCurrentUser().getMaxIntensity());
        assertEquals("25.0 mA", summary.getText().toString());

        main.findViewById(R.id.nav_programs).performClick();
        mHost.storePainArea(PainLevel.PainArea.RIGHT_SHOULDER);
        Activity run = mHost.startProgram(main, 1, 0, 5, GeneratorChannel.FIRST_CHANNEL);
        assertEquals(ProgramRunActivity.class, run.getClass());
        // The run screen takes the stored maximum of 50 as the range of channel one's intensity
        // bar.
        assertEquals(50, ((ProgressBar) run.findViewById(R.id.channel_one_intensity_progress_bar)).getMax());
    }

    @Test
    public void settingsShowAppDeviceAndGeneratorNotConnectedBeforeAConnection() {
        // With the generator off before launch, no connection is made and the generator summary
        // stays "not connected".
        mHost.generator.switchOff();
        Activity main = mHost.launch();
        PreferenceFragment settings = openSettings(main);
        assertEquals(main.getString(R.string.preferences__generator_not_connected), summary(settings, GENERATOR_VERSION));
        assertEquals(main.getString(R.string.preferences__version_message, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE),
                summary(settings, VERSION));
        assertTrue(summary(settings, DEVICE_INFO).endsWith(" " + Build.MODEL + ", Android " + Build.VERSION.RELEASE));

        // The launch's scan times out; once the generator is on, the Generator tab searches again.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // The generator sends this version as the digits 1307, and the summary is expected to show
        // it again as "13.07".
        mHost.generator.setFirmwareVersion("13.07");
        mHost.generator.switchOn(mHost.app);
        main.findViewById(R.id.nav_generator).performClick();
        AppHost.idle();
        main.findViewById(R.id.scan_for_pulse_generator).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // Settings are opened again so the summaries are read after the connection stored the
        // serial; the serial follows on a new line.
        String generator = summary(openSettings(main), GENERATOR_VERSION);
        assertTrue(generator, generator.startsWith("Firmware 13.07 of "));
        assertTrue(generator, generator.endsWith("\n" + mPreferences.getString(SERIAL_NUMBER, null)));
    }

    @Test
    public void questionnairesShowTheFormCountAndLoadTheFormsWithTheAuthorisation() throws Exception {
        // The portal object reports three forms, which the badge must show as "3".
        mHost.portal.setFormCount(3);
        Activity main = mHost.launch();
        main.findViewById(R.id.nav_settings).performClick();
        // The count must still reach the screen when memory is collected while it is on its way
        // (the main looper does not run meanwhile).
        for (int i = 0; i < 500 && mHost.portal.received().isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        System.gc();
        AppHost.idle();
        // The fragment is fetched from the fragment manager because the settings screen was opened
        // by the tab click, not through openSettings.
        PreferenceFragment settings = (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
        TextView badge = settings.getView().findViewById(R.id.value);
        waitFor(() -> badge.isShown());
        assertEquals("3", badge.getText().toString());
        String authorization = authorization();
        // The form count request must carry the same Basic header that authorization() builds from
        // the device id and the stored serial.
        assertEquals(authorization, request("/formsIdentifiers").authorization);

        clickPreference(settings, QUESTIONNAIRES);
        Activity questionnaires = mHost.follow(main);
        WebView webView = questionnaires.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(BaseAPI.BASE_URL + "forms", web.getLastLoadedUrl());
        assertEquals(authorization, web.getLastAdditionalHttpHeaders().get("Authorization"));

        // A link followed in the page keeps the portal's address and the header.
        String link = BaseAPI.BASE_URL + "forms/form2?step=1";
        // Returning true means the web view does not load the link itself; the app reloads it with
        // the Authorization header again, as the next two checks show.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, linkTo(link)));
        assertEquals(link, web.getLastLoadedUrl());
        assertEquals(authorization, web.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void withoutAStoredSerialTheQuestionnairesStayEmpty() throws Exception {
        // With the generator off no serial is stored, so requests go without an Authorization
        // header.
        mHost.generator.switchOff();
        Activity main = mHost.launch();
        PreferenceFragment settings = openSettings(main);
        waitFor(() -> !mHost.portal.received().isEmpty());
        // settle() gives any further requests time to arrive before the checks for an absent
        // header and a hidden badge.
        settle();
        assertNull(request("/formsIdentifiers").authorization);
        assertFalse(settings.getView().findViewById(R.id.value).isShown());

        clickPreference(settings, QUESTIONNAIRES);
        // Without credentials the questionnaires screen opens but loads no URL.
        assertNull(shadowOf((WebView) mHost.follow(main).findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void eachHelpEntryOpensItsScreen() throws Exception {
        Activity main = mHost.launch();
        main.findViewById(R.id.nav_help).performClick();
        AppHost.idle();

        // Each guide entry must open HTMLGuideActivity with its own title and page, and the page
        // must exist among the assets.
        assertGuide(open(main, R.id.help_programs_guide), R.string.help__programs_guide, "guide_programs.html");
        assertGuide(open(main, R.id.help_pain_guide), R.string.help__pain_guide, "guide_pain.html");
        assertGuide(open(main, R.id.help_user_manual), R.string.help__user_manual, "guide_user_manual.html");

        Activity contraindications = open(main, R.id.help_contraindications);
        assertEquals(ContraindicationActivity.class, contraindications.getClass());
        assertTrue(contraindications.findViewById(R.id.tour_contraindication_description).isShown());

        Activity regulatory = open(main, R.id.help_regulatory);
        assertEquals(RegulatoryActivity.class, regulatory.getClass());
        assertEquals(regulatory.getString(R.string.preferences__regulatory_label_title), title(regulatory));
        // The regulatory screen must show the app's version name somewhere in its texts.
        assertTrue(AppHost.texts(regulatory.getWindow().getDecorView()).contains(BuildConfig.VERSION_NAME));
    }

    @Test
    public void guidesOpenFromTheProgramsAndPainAreaMenusAndTheInstallGuideFromTheStepper() throws Exception {
        Activity main = mHost.launch();
        // The information menu item of the main screen opens the programs guide.
        shadowOf(main).clickMenuItem(R.id.program_detail_menu_information);
        assertGuide(mHost.follow(main), R.string.help__programs_guide, "guide_programs.html");

        PreferenceFragment settings = openSettings(main);
        clickPreference(settings, "com.brivira.actitens.core.settings.fragments.SettingsFragment.CHANGE_PAIN_AREA");
        Activity painAreaType = mHost.follow(main);
        shadowOf(painAreaType).clickMenuItem(R.id.program_detail_menu_information);
        assertGuide(mHost.follow(painAreaType), R.string.help__pain_guide, "guide_pain.html");

        main.findViewById(R.id.nav_programs).performClick();
        mHost.storePainArea(PainLevel.PainArea.RIGHT_SHOULDER);
        // In the program stepper, channel one is touched and initialisation continued; the info
        // button of step 1 then opens a dialog titled with the install guide.
        Activity stepper = mHost.openProgram(main, 1);
        AppHost.click(stepper.findViewById(R.id.channel_one_touch));
        AppHost.click(stepper.findViewById(R.id.continue_initialization));
        AppHost.step(stepper, 1).findViewById(R.id.info_button).performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.install_guide__title)));
    }

    @Test
    @Config(shadows = ShadowParisGeocoder.class)
    public void theWeeklyUploadIsReceivedOnceASerialIsStoredAndNotRepeatedWithinTheWeek() throws Exception {
        // A fresh last-known GPS fix at 48.85, 2.35; the geocoder shadow turns it into postal code
        // 75004, and the expected dep of 75 matches that code's first two digits.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85);
        location.setLongitude(2.35);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mHost.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        mHost.generator.setFirmwareVersion("13.07");

        // The first launch has no serial yet; its connection stores one.
        mHost.launch();
        // The first launch sends nothing, because no serial was stored before it; its connection
        // stores one.
        settle();
        assertTrue(mHost.portal.received().isEmpty());
        assertNotNull(mPreferences.getString(SERIAL_NUMBER, null));

        mHost.launch();
        // The second launch, now with a serial, must send exactly two requests: the configuration
        // and the location.
        waitFor(() -> mHost.portal.received().size() == 2);
        String authorization = authorization();
        JsonObject configuration = json(request("/sendConfiguration"), authorization);
        assertEquals(BuildConfig.VERSION_NAME, configuration.get("app_version").getAsString());
        assertEquals(Build.MODEL, configuration.get("model").getAsString());
        assertEquals(Build.VERSION.RELEASE, configuration.get("os_version").getAsString());
        assertEquals(mPreferences.getString(SERIAL_NUMBER, null), configuration.get("serial").getAsString());
        // The version is expected as set on the generator, "13.07".
        assertEquals("13.07", configuration.get("version").getAsString());
        JsonObject geo = json(request("/sendGeo"), authorization);
        assertEquals(48.85, geo.get("lat").getAsDouble(), 1e-9);
        assertEquals(2.35, geo.get("lng").getAsDouble(), 1e-9);
        assertEquals(75, geo.get("dep").getAsInt());

        // A third launch within the same week must add no request, so the count stays at 2.
        mHost.launch();
        settle();
        assertEquals(2, mHost.portal.received().size());
    }

    /** Geocoder answering one Paris address. */
    @Implements(Geocoder.class)
    public static class ShadowParisGeocoder {
        /**
         * Ignores the coordinates and maxResults and always answers a single French address
         * carrying only postal code 75004.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.FRANCE);
            address.setPostalCode("75004");
            return Collections.singletonList(address);
        }
    }

    /**
     * Reaches the app's database through the application component, so the checks read what the
     * dialog stored.
     */
    private DatabaseManager database() {
        return ((ActiTensApplication) mHost.app).getApplicationComponent().persistentLayerManager();
    }

    /**
     * Base64 of "device-42:<serial>" in UTF-8, prefixed with "Basic ".
     */
    private String authorization() {
        String credentials = DEVICE_ID + ":" + mPreferences.getString(SERIAL_NUMBER, null);
        return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the first recorded request with this path, and fails the test when there is none.
     */
    private PortalStandIn.Request request(String path) {
        for (PortalStandIn.Request request : mHost.portal.received()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        throw new AssertionError("The portal received no " + path);
    }

    /**
     * Every upload must be a POST carrying the given authorization; its body is parsed as a JSON
     * object.
     */
    private static JsonObject json(PortalStandIn.Request request, String authorization) {
        assertEquals("POST", request.method);
        assertEquals(authorization, request.authorization);
        return new JsonParser().parse(request.body).getAsJsonObject();
    }

    /**
     * String.valueOf turns a null summary into "null", so the assertion fails instead of throwing
     * a NullPointerException.
     */
    private static String summary(PreferenceFragment settings, String key) {
        return String.valueOf(settings.findPreference(key).getSummary());
    }

    /**
     * The picker is looked up in the newest dialog, which the preference click has just opened.
     */
    private static NumberPicker openMaxIntensityDialog(PreferenceFragment settings) {
        clickPreference(settings, MAX_INTENSITY);
        return ShadowDialog.getLatestDialog().findViewById(R.id.intensity_picker);
    }

    private static void closeLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the button's effects reach the database and the summary before the test
        // checks them.
        AppHost.idle();
    }

    private Activity open(Activity main, int entryId) {
        main.findViewById(entryId).performClick();
        // Returns the activity that the entry's click started.
        return mHost.follow(main);
    }

    private static void assertGuide(Activity guide, int titleId, String page) throws Exception {
        assertEquals(HTMLGuideActivity.class, guide.getClass());
        assertEquals(guide.getString(titleId), title(guide));
        assertEquals("file:///android_asset/data/HTML/" + page,
                shadowOf((WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening the asset throws when the page is missing, so a guide pointing at a non-existent
        // file fails here.
        guide.getAssets().open("data/HTML/" + page).close();
    }

    private static String title(Activity activity) {
        // The title is read from the support action bar, so the activity must be an
        // AppCompatActivity.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    private static WebResourceRequest linkTo(final String url) {
        // A main-frame GET that the user tapped: no redirect and no request headers, only the URL
        // varies.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Runs the main looper while the app's background requests reach the portal, up to 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs the looper and sleeps 20 ms per round, at most 500 rounds; the final assertion
        // checks the condition once more, so a late success still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
        assertTrue("Timed out", condition.getAsBoolean());
    }

    /** Gives background requests time to arrive before checking that none came. */
    private static void settle() throws InterruptedException {
        // Twenty-five rounds of idling and 20 ms sleeps, about 500 ms, with no condition to stop
        // early.
        for (int i = 0; i < 25; i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
    }
}
