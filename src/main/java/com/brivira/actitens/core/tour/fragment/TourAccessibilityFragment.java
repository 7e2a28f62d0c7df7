/*
 * Fills the first tour page once the base class has inflated the layout passed in newInstance. The
 * welcome line is set from a string resource, and the accessibility description is parsed as HTML.
 * The page declares no background highlighters, so dragging the pager hides nothing on it.
 */
package com.brivira.actitens.core.tour.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;

/**
 * First tour page: a welcome and how the app can be used with accessibility services, the latter
 * rendered as HTML.
 */
public class TourAccessibilityFragment extends TourViewPagerFragment {

	@BindView(R.id.accessibility_text)
	TextView mAccessibilityTextView;

	@BindView(R.id.welcome_actitens)
	TextView mWelcomeTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Binding has to come after super.onCreateView, which inflates the layout, or the bound
		// fields would stay null.
		ButterKnife.bind(this, view);

		mWelcomeTextView.setText(R.string.tour__welcome);

		// The two-argument fromHtml exists only from API 24. Older devices use the one-argument
		// form, and legacy mode keeps block spacing the same as that older call.
		if (Build.VERSION.SDK_INT >= 24) {
			mAccessibilityTextView.setText(Html.fromHtml(getString(R.string.tour__accessibility_description),
					Html.FROM_HTML_MODE_LEGACY));
		} else {
			mAccessibilityTextView.setText(Html.fromHtml(getString(R.string.tour__accessibility_description)));
		}

		return view;
	}

	@Override
	protected boolean shouldHideBackgroundViews() {
		// Because this returns false, the base class never reads the count below when the pager is
		// dragged.
		return false;
	}

	@Override
	protected int getNumberOfBackgroundViews() {
		return 0;
	}

	public static TourAccessibilityFragment newInstance() {
		return parametrizeInstance(new TourAccessibilityFragment(),
				R.layout.fragment_tour_accessibility);
	}
}
