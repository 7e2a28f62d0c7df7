/*
 * Supplies the four pages of the introduction tour to a pager. Each position maps to a newly
 * created tour fragment, and every page is given the same primary colour.
 */
package com.brivira.actitens.adapters.pagers;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.brivira.actitens.R;
import com.brivira.actitens.core.tour.fragment.TourAccessibilityFragment;
import com.brivira.actitens.core.tour.fragment.TourBluetoothFragment;
import com.brivira.actitens.core.tour.fragment.TourContraindicationOneFragment;
import com.brivira.actitens.core.tour.fragment.TourFurtherInformationFragment;
import com.brivira.actitens.core.tour.fragment.TourViewPagerFragment;

public class IntroductionTourFragmentPagerAdapter extends SmartFragmentStatePagerAdapter<TourViewPagerFragment>{

    public IntroductionTourFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position){
            case 0:
                fragment = TourAccessibilityFragment.newInstance();
                break;
            case 1:
                fragment = TourContraindicationOneFragment.newInstance();
                break;
            case 2:
                fragment = TourBluetoothFragment.newInstance();
                break;
            case 3:
                fragment = TourFurtherInformationFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int[] getPageColors(Context context){
        int[] pageColors = new int[getCount()];

        pageColors[0] = ContextCompat.getColor(context, R.color.colorPrimary);
        pageColors[1] = ContextCompat.getColor(context, R.color.colorPrimary);
        pageColors[2] = ContextCompat.getColor(context, R.color.colorPrimary);
        pageColors[3] = ContextCompat.getColor(context, R.color.colorPrimary);

        return pageColors;
    }
}
