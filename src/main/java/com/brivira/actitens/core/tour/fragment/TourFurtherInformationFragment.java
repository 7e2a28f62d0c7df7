package com.brivira.actitens.core.tour.fragment;

import android.os.Bundle;

import com.brivira.actitens.R;
import com.brivira.actitens.core.tour.activities.BaseTourActivity;

/**
 * Last tour page: where to find help later. It lets the tour show its finish button.
 */
public class TourFurtherInformationFragment extends TourViewPagerFragment {

	/**
	 * The host must be a BaseTourActivity; unlike mListener, this cast has no instanceof check, so
	 * any other host throws a ClassCastException.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The pager creates this page before it is shown, so the flag is set by the time the
		// last page is selected.
		((BaseTourActivity) getActivity()).setShowFinish(true);
	}

	@Override
	protected boolean shouldHideBackgroundViews() {
		return false;
	}

	@Override
	protected int getNumberOfBackgroundViews() {
		return 0;
	}

	/**
	 * Has no background highlighters, like the accessibility page.
	 */
	public static TourFurtherInformationFragment newInstance() {
		return parametrizeInstance(new TourFurtherInformationFragment(),
				R.layout.fragment_tour_further_information);
	}
}
