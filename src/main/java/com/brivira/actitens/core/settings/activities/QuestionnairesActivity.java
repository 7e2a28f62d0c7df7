/*
 * Loads the questionnaire forms page from the API base URL in the inherited WebView, sending a
 * Basic Authorization header built from the Android device ID and the stored generator serial
 * number. Links back to the API host are reloaded with the same header map, links to other hosts
 * load as usual, and the progress bar is hidden when a page finishes.
 */
package com.brivira.actitens.core.settings.activities;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivira.actitens.R;
import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.core.main.activities.HTMLActivity;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Displays a WebView with the questionnaires
 */

public class QuestionnairesActivity extends HTMLActivity {

    /**
     * Filled once in onCreate and reused by the WebViewClient on each navigation to the API host;
     * stays empty if the credentials are missing.
     */
    private HashMap<String, String> headers = new HashMap<>();

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), QuestionnairesActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the title is already set while the base setup runs.
        mTitle = getString(R.string.preferences__questionnaires);
        super.onCreate(savedInstanceState);

        // add the authorization headers to the request
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String userName = preferences.getString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER, null);
        // With no stored serial number or no device ID, no page is loaded and the header map stays
        // empty, but the client below is still installed.
        if (userName != null && deviceId != null) {
            try {
                String combinedCredentials = deviceId + ":" + userName;
                // Device ID, a colon and the serial number are UTF-8 encoded and Base64 encoded
                // without line breaks, the form Basic authentication uses.
                String combinedEncoded = "Basic " + Base64.encodeToString(combinedCredentials.getBytes("UTF-8"), Base64.NO_WRAP);
                headers.put("Authorization", combinedEncoded);
                mWebView.loadUrl(BaseAPI.BASE_URL + "forms", headers);

            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this exit is not expected to run.
                finish();
            }
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links to other hosts load normally, without the header map.
                String host = request.getUrl().getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(BaseAPI.BASE_URL).getHost())) {
                    return false;
                }
                // Links on the API host are reloaded here so the header map goes with each navigation.
                mWebView.loadUrl(request.getUrl().toString(), headers);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.clearAnimation();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
