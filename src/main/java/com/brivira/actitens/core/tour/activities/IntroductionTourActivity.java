package com.brivira.actitens.core.tour.activities;

import android.os.Bundle;

import com.brivira.actitens.adapters.pagers.IntroductionTourFragmentPagerAdapter;

/**
 * Tour shown on first launch; finishing it does nothing here, and each completed page action moves
 * one page forward.
 */
public class IntroductionTourActivity extends BaseTourActivity {
    private static final String TAG = "ActiIntroductionTourActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTourFragmentPagerAdapter = new IntroductionTourFragmentPagerAdapter(getFragmentManager());

        // Colors are read after the adapter exists and before it is attached, so the first scroll
        // callback finds them.
        mPageColors = mTourFragmentPagerAdapter.getPageColors(this);

        mViewPagerIndicator.setNumberOfPages(mTourFragmentPagerAdapter.getCount());

        mViewPager.setAdapter(mTourFragmentPagerAdapter);
    }

    @Override
    public void finishTour() {

    }

    @Override
    public void onActionCompleted() {
        moveForward();
    }
}
