package com.brivira.actitens.core.tour.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivira.actitens.core.main.fragments.BaseFragment;

/**
 * Base of the tour pages: inflates the layout given to {@link #parametrizeInstance}, tells the
 * host when the page's action is done, and hides the page's background highlighters while the
 * pager is dragged. The highlighters are the views of the page tagged "tour_background_0",
 * "tour_background_1" and so on, up to {@link #getNumberOfBackgroundViews()}.
 */
public abstract class TourViewPagerFragment extends BaseFragment {

	/**
	 * Arguments key under which parametrizeInstance stores the layout id.
	 */
	private static final String ARGUMENT_LAYOUT_ID = "TourViewPagerFragment.LAYOUT_ID";

	/**
	 * The index is appended to this prefix, so a page with two views uses "tour_background_0" and
	 * "tour_background_1".
	 */
	private static final String BACKGROUND_VIEW_TAG = "tour_background_";

	/**
	 * Set only when the host implements OnActionCompletedListener, so pages may also be shown
	 * outside the tour.
	 */
	protected OnActionCompletedListener mListener;

	/**
	 * True once the page's action was done; the page then hides what leads to it.
	 */
	protected boolean mCompleted;

	/**
	 * Puts the layout of the page in the fragment's arguments and returns the fragment.
	 */
	protected static <T extends TourViewPagerFragment> T parametrizeInstance(T fragment, @LayoutRes int layoutId) {
		Bundle arguments = new Bundle();
		arguments.putInt(ARGUMENT_LAYOUT_ID, layoutId);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs the arguments set by parametrizeInstance; without them getArguments() is null.
		// attachToRoot is false because the fragment manager adds the returned view itself.
		return inflater.inflate(getArguments().getInt(ARGUMENT_LAYOUT_ID), container, false);
	}

	/**
	 * Depending on the platform, one or both onAttach overloads are called. attach only assigns
	 * the listener, so a second call for the same host does no harm.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		attach(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the listener means a detached page no longer calls into its former host.
		mListener = null;
	}

	public void hideBackgroundHighligters() {
		setBackgroundViewsVisibility(View.INVISIBLE);
	}

	public void showBackgroundHighlighters() {
		setBackgroundViewsVisibility(View.VISIBLE);
	}

	/**
	 * Whether the background views are hidden while the pager is dragged.
	 */
	protected abstract boolean shouldHideBackgroundViews();

	/**
	 * Number of background views, tagged from "tour_background_0" on.
	 */
	protected abstract int getNumberOfBackgroundViews();

	private void setBackgroundViewsVisibility(int visibility) {
		View rootView = getView();
		// Does nothing when the page opts out, or when there is no view yet or any more.
		if (shouldHideBackgroundViews() && rootView != null) {
			// A count of zero makes this loop do nothing.
			for (int i = 0; i < getNumberOfBackgroundViews(); i++) {
				// A page whose layout has no such view simply has nothing to hide.
				View backgroundView = rootView.findViewWithTag(BACKGROUND_VIEW_TAG + i);
				if (backgroundView != null) {
					backgroundView.setVisibility(visibility);
				}
			}
		}
	}

	private void attach(Context context) {
		if (context instanceof OnActionCompletedListener) {
			mListener = (OnActionCompletedListener) context;
		}
	}

	/**
	 * Implemented by the tour, which moves on when a page's action is done.
	 */
	public interface OnActionCompletedListener {
		void onActionCompleted();
	}
}
