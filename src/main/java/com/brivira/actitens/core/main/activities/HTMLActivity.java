/*
 * Shows a web page in a full-screen WebView. The URL and the action bar title come from intent
 * extras, and a progress bar is hidden once the page finishes loading. The static start method
 * builds that intent from a fragment, targeting HTMLGuideActivity. The home button, shown as a
 * cancel icon, closes the screen.
 */
package com.brivira.actitens.core.main.activities;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.help.HTMLGuideActivity;

public class HTMLActivity extends BaseActivity {


    public static final String EXTRA_URL_TO_LOAD = "com.brivira.actitens.URL_TO_LOAD";
    public static final String EXTRA_TITLE= "com.brivira.actitens.TITLE";

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.web_view)
    protected WebView mWebView;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;

    protected String mUrl;
    protected String mTitle;

    public static void start(String urlToLoad, String title, Fragment fragment) {
        // The intent targets HTMLGuideActivity, so any intent built here must carry both extras
        // for that screen to read.
        Intent intent = new Intent(fragment.getActivity(), HTMLGuideActivity.class);
        intent.putExtra(EXTRA_URL_TO_LOAD, urlToLoad);
        intent.putExtra(EXTRA_TITLE, title);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and bound before initializeToolBar and displayHomeButtonAs, which
        // need mToolbar bound and the support action bar installed.
        setContentView(R.layout.activity_html_guide);
        ButterKnife.bind(this);

        initializeToolBar();

        // show exit button
        displayHomeButtonAs(R.drawable.ic_action_cancel);

        mProgressBar.animate();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page has finished loading, the progress bar is removed from the layout
                // entirely.
                mProgressBar.clearAnimation();
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // Each field is set only when its extra is present, and the title and URL are then applied
        // in that order.
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_TITLE)) {
                mTitle = getIntent().getStringExtra(EXTRA_TITLE);
            }

            if (getIntent().hasExtra(EXTRA_URL_TO_LOAD)) {
                mUrl = getIntent().getStringExtra(EXTRA_URL_TO_LOAD);
            }
        }

        setActionBarTitle(mTitle);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        boolean returnValue;
        switch (itemId) {
            // The home button, shown with the cancel icon, closes this screen.
            case android.R.id.home: {
                finish();
                returnValue = true;
                break;
            }
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
}
