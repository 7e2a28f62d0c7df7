package com.brivira.actitens.core.help;

import android.os.Bundle;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.HTMLActivity;

/**
 * Shows one of the user guides bundled with the app, chosen by the EXTRA_GUIDE_TYPE extra, or the
 * page given by the extras of {@link HTMLActivity#start}.
 */
public class HTMLGuideActivity extends HTMLActivity {

    public static final String EXTRA_GUIDE_TYPE = "com.brivira.actitens.EXTRA_GUIDE_TYPE";

    /**
     * The bundled guides, each with its page and title.
     */
    public enum GuideType {
        PROGRAMS("file:///android_asset/data/HTML/guide_programs.html", R.string.help__programs_guide),
        PAIN("file:///android_asset/data/HTML/guide_pain.html", R.string.help__pain_guide);

        private final String mUrl;
        private final int mTitleId;

        GuideType(String url, int titleId) {
            mUrl = url;
            mTitleId = titleId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page and title must be set before super.onCreate, which loads the page; its own
        // extras, when given, replace them.
        GuideType guideType = (GuideType) getIntent().getSerializableExtra(EXTRA_GUIDE_TYPE);
        // Without the extra, mUrl and mTitle keep whatever HTMLActivity sets up. A value of
        // another type under this key makes the cast above throw.
        if (guideType != null) {
            mUrl = guideType.mUrl;
            mTitle = getString(guideType.mTitleId);
        }
        super.onCreate(savedInstanceState);
    }
}
