package com.brivira.actitens.core.main.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.core.tour.activities.IntroductionTourActivity;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

import java.util.Date;

/**
 * First "pre-activity" that acts as an application entry point. Main job is to check if user already
 * finished the introduction tour process and than starting main user interface
 */
public class MainActivity extends BaseActivity {

    //region Constants

    public static final String TAG = "ActiMainActivity";

    //endregion

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tour flag defaults to true, so a fresh install with no stored preference always
        // opens the introduction tour first.
        super.onCreate(savedInstanceState);

        // Initialize variables
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean showIntroductionTour = sharedPreferences.getBoolean(PreferencesIdentifier.SHOW_TOUR, true);

        // Update data if needed
        updateUsageData(sharedPreferences);

        // Depend on flag try to launch introduction tour or main activity
        Intent launcher;
        if (showIntroductionTour) {
            launcher = new Intent(this, IntroductionTourActivity.class);
        }
        else {
            launcher = new Intent(this, MainNavigationActivity.class);
        }

        // Run choosed activity
        startActivity(launcher);
        // Finishing removes this dispatcher from the back stack, so Back from the launched screen
        // does not return here.
        finish();
    }

    //endregion

    //region Private Methods

    private void updateUsageData(SharedPreferences preferences) {
        // Check if user has any generator connected
        String generatorSerial = preferences.getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null);

        // If there is connected generator then check the rest of usage data
        if (generatorSerial != null) {
            // Check if user configuration information was send in one week
            Long previousDataSendTimestamp = preferences.getLong(PreferencesIdentifier.USER_CONFIGURATION_SEND_TIMESTAMP, 0);
            Date now = new Date();
            Date previousDataSendDate = new Date(previousDataSendTimestamp);
            // Absolute difference in seconds, so a stored timestamp in the future (clock changed)
            // still counts as elapsed time; a missing timestamp reads as 0 and always exceeds the
            // week.
            Long difference = Math.abs(now.getTime() - previousDataSendDate.getTime()) / 1000;

            // If there were more than 7 days from last send then send new one
            if (difference > 60 * 60 * 24 * 7) {
                // Send data to web service
                BaseAPI api = new BaseAPI(this);
                // The new timestamp is stored right after these calls return, whatever they
                // report, so a send that does not succeed is not retried for another seven days.
                api.sendUserConfiguration();
                api.sendUserLocation();

                // Store new timestamp
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(PreferencesIdentifier.USER_CONFIGURATION_SEND_TIMESTAMP, now.getTime());
                editor.apply();
            }
        }
    }

    //endregion
}
