/*
 * Contraindication tour page whose description string is rendered as HTML.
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

public class TourContraindicationOneFragment extends TourViewPagerFragment {

	@BindView(R.id.tour_contraindication_description)
	TextView mDescriptionTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		ButterKnife.bind(this, view);

		if (view != null) {
			// API 24 added the overload taking flags and deprecated the single-argument form;
			// FROM_HTML_MODE_LEGACY keeps the older parsing, so both branches render the text
			// alike.
			if (Build.VERSION.SDK_INT >= 24) {
				mDescriptionTextView.setText(Html.fromHtml(getString(R.string.tour__contraindication_description),
						Html.FROM_HTML_MODE_LEGACY));
			} else {
				mDescriptionTextView.setText(Html.fromHtml(getString(R.string.tour__contraindication_description)));
			}
		}

		return view;
	}

	@Override
	protected boolean shouldHideBackgroundViews() {
		return true;
	}

	@Override
	protected int getNumberOfBackgroundViews() {
		return 3;
	}

	/**
	 * Pairs a new instance with the first contraindication layout through parametrizeInstance.
	 */
	public static TourContraindicationOneFragment newInstance() {
		return parametrizeInstance(new TourContraindicationOneFragment(),
				R.layout.fragment_tour_contraindication_first);
	}
}
