/*
 * Fills the base tour shell with the introduction pages, their colours and the indicator count.
 */
package com.brivira.actitens.core.tour.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivira.actitens.adapters.pagers.IntroductionTourFragmentPagerAdapter;
import com.brivira.actitens.core.main.activities.MainNavigationActivity;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

/**
 * Tour shown on first launch; finishing it stores that it was seen and opens the main screen, and
 * each completed page action moves one page forward.
 */
public class IntroductionTourActivity extends BaseTourActivity {
    private static final String TAG = "ActiIntroductionTourActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, which binds the pager and indicator used below; the base
        // listeners read this adapter and mPageColors, so both are set before the adapter is
        // attached.
        mTourFragmentPagerAdapter = new IntroductionTourFragmentPagerAdapter(getFragmentManager());

        mPageColors = mTourFragmentPagerAdapter.getPageColors(this);

        mViewPagerIndicator.setNumberOfPages(mTourFragmentPagerAdapter.getCount());

        mViewPager.setAdapter(mTourFragmentPagerAdapter);
    }

    @Override
    public void finishTour() {
        // SHOW_TOUR false is saved with apply, which writes in the background without delaying the
        // switch to the main screen.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PreferencesIdentifier.SHOW_TOUR, false).apply();
        startActivity(new Intent(this, MainNavigationActivity.class));
        // Finishing removes the tour from the back stack, so going back from the main screen does
        // not reopen it.
        finish();
    }

    @Override
    public void onActionCompleted() {
        moveForward();
    }
}
