/*
 * Shared shell for paged tours: it inflates the tour layout, wires the next and previous buttons
 * and a page-change listener, and leaves the pager adapter, page colours and the end of the tour
 * to subclasses. Subclasses must assign mTourFragmentPagerAdapter and mPageColors right after
 * super.onCreate, because the listener and both move methods read them. mCurrentPosition, written
 * only when a page is selected, is the state that the buttons, the drag handling and the move
 * methods share.
 */
package com.brivira.actitens.core.tour.activities;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.adapters.pagers.SmartFragmentStatePagerAdapter;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.tour.fragment.TourViewPagerFragment;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ActivityComponent;
import com.brivira.actitens.ui.views.ViewPagerIndicator;

public abstract class BaseTourActivity extends BaseActivity implements TourViewPagerFragment.OnActionCompletedListener, HasComponent<ActivityComponent> {

	protected ViewPagerIndicator mViewPagerIndicator;
	protected ViewGroup mTourRootView;
	protected ViewPager mViewPager;
	protected SmartFragmentStatePagerAdapter<TourViewPagerFragment> mTourFragmentPagerAdapter;
	protected TextView mPreviousButton;
	protected TextView mNextButton;
	/**
	 * Index of the selected page, starting at 0; both move methods step from it.
	 */
	protected int mCurrentPosition;
	/**
	 * When false, the next button is hidden on the last page instead of turning into a finish
	 * button.
	 */
	protected boolean mShowFinish;
	protected boolean mShowSkip;

	protected ArgbEvaluator mArgbEvaluator;
	/**
	 * One background colour per page; neighbouring entries are blended while scrolling.
	 */
	protected int[] mPageColors;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lay out the content behind the status bar
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		setContentView(R.layout.activity_tour);

		mArgbEvaluator = new ArgbEvaluator();

		mTourRootView = (ViewGroup) findViewById(R.id.tour_root_view);
		mViewPagerIndicator = (ViewPagerIndicator) findViewById(R.id.view_pager_indicator);
		mViewPager = (ViewPager) findViewById(R.id.tour_view_pager);
		mNextButton = (TextView) findViewById(R.id.next_button);
		mPreviousButton = (TextView) findViewById(R.id.previous_button);

		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveForward();
			}
		});

		mPreviousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moveBackward();
			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// Blend only when both a following page and a following colour exist: with 4 pages
				// and 4 colours, position 1 at offset 0.5 gives the midpoint of colours 1 and 2,
				// while the last page takes the else branch. With 4 pages and 3 colours, position
				// 2 already falls back to the last colour.
				if ((position < (mTourFragmentPagerAdapter.getCount() - 1)) && position < (mPageColors.length - 1)) {
					mTourRootView.setBackgroundColor((Integer) mArgbEvaluator.evaluate(
							positionOffset,
							mPageColors[position],
							mPageColors[position + 1]
					));
				} else {
					mTourRootView.setBackgroundColor(mPageColors[mPageColors.length - 1]);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mCurrentPosition = position;

				mViewPagerIndicator.highlightIndicatorAtIndex(position);

				// Checked before position 0, so a one-page tour gets the last-page layout with the
				// previous button shown.
				if (position == (mTourFragmentPagerAdapter.getCount() - 1)) {
					// Last page
					if (mShowFinish) {
						mNextButton.setVisibility(View.VISIBLE);
						mNextButton.setText(R.string.tour__finish_bar);
					} else {
						mNextButton.setVisibility(View.INVISIBLE);
					}
					mPreviousButton.setVisibility(View.VISIBLE);
					mPreviousButton.setText(R.string.tour__previous_bar);
				} else if (position == 0) {
					mNextButton.setVisibility(View.VISIBLE);
					mPreviousButton.setVisibility(View.INVISIBLE);
					mNextButton.setText(R.string.tour__next_bar);
				} else {
					mNextButton.setVisibility(View.VISIBLE);
					mPreviousButton.setVisibility(View.VISIBLE);
					mNextButton.setText(R.string.tour__next_bar);
					mPreviousButton.setText(R.string.tour__previous_bar);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Highlighters of the page at mCurrentPosition are hidden once a drag starts and
				// shown again when the pager comes to rest.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					TourViewPagerFragment fragment =
							mTourFragmentPagerAdapter.getRegisteredFragment(mCurrentPosition);
					fragment.hideBackgroundHighligters();
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					TourViewPagerFragment fragment =
							mTourFragmentPagerAdapter.getRegisteredFragment(mCurrentPosition);
					fragment.showBackgroundHighlighters();
				}
			}
		});
	}

	/**
	 * On the last page this ends the tour instead of paging; the next button uses it, as does
	 * IntroductionTourActivity after a page action.
	 */
	protected void moveForward() {
		if (mCurrentPosition < (mTourFragmentPagerAdapter.getCount() - 1)) {
			mViewPager.setCurrentItem(mCurrentPosition + 1);
		} else {
			finishTour();
		}
	}

	protected void moveBackward() {
		// Nothing happens on the first page.
		if (mCurrentPosition > 0) {
			mViewPager.setCurrentItem(mCurrentPosition - 1);
		}
	}

	/**
	 * Runs when moving forward from the last page; the subclass decides what comes next.
	 */
	public abstract void finishTour();

	@Override
	public void onActionCompleted() {}

	public boolean isShowFinish() {
		return mShowFinish;
	}

	public void setShowFinish(boolean showFinish) {
		mShowFinish = showFinish;
	}

	public boolean isShowSkip() {
		return mShowSkip;
	}

	public void setShowSkip(boolean showSkip) {
		mShowSkip = showSkip;
	}

	@Override
	public ActivityComponent getComponent() {
		return mComponent;
	}
}
