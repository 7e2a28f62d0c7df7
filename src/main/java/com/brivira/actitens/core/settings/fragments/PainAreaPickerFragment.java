/*
 * Shows a body diagram from a bundled HTML page in a WebView and lets the user pick a painful
 * area, which is handed to an injected PainAreaPresenter. The gender buttons and the front/back
 * tabs update mGender and mBodySide, and each change calls updateBody. updateBody builds a
 * JavaScript call so the page redraws the matching figure. The page reports taps through a
 * JavaScript bridge that posts to the UI thread and calls onPainAreaSelected. The PainAreaView
 * callbacks setPainArea, enableSaveButton and complete update the label, the Save item and the
 * host activity. Page scripts first run in onPageFinished, after setPlatform has returned.
 */
package com.brivira.actitens.core.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.settings.presenters.PainAreaPresenter;
import com.brivira.actitens.core.settings.presenters.PainAreaPresenter.Position;
import com.brivira.actitens.core.settings.views.PainAreaView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;
import com.brivira.actitens.utilities.Utilities;
import com.brivira.actitens.utilities.constants.BundleIdentifier;

import javax.inject.Inject;

/**
 * Fragment containing a web browser for the pain area picking
 */
public class PainAreaPickerFragment extends BaseFragment implements PainAreaView {

    /**
     * Figure variant; its lowercase name is the first half of the body id sent to showBody, so
     * FEMALE becomes "female".
     */
    private enum Gender {
        FEMALE, MALE
    }

    /**
     * The views below are filled by ButterKnife.bind in onCreateView and are null until it has
     * run.
     */
    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.segmented_button_group)
    SegmentedButtonGroup mGenderChoice;

    @BindView(R.id.body_pain_label)
    TextView mBodyPartNameLabel;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Tab representing the front part of the body
     */
    TabLayout.Tab mTabFront;

    /**
     * Tab representing the back part of the body
     */
    TabLayout.Tab mTabBack;

    /**
     * Listener notified when the pain area has been chosen
     */
    private OnPainAreaDefinedListener mListener;

    /**
     * Read from the arguments, describes if we only need to know which side of the body
     * is affected by pain (unclear pain type)
     */
    private PainLevel.PainType mPainType = PainLevel.PainType.SPECIFIC;

    /**
     * Current side and gender, read by updateBody each time it builds a script; the defaults FRONT
     * and FEMALE match the front tab selected in onCreateView and gender position 0.
     */
    private Position mBodySide = Position.FRONT;
    private Gender mGender = Gender.FEMALE;

    /**
     * Filled by the injector in onActivityCreated, so it is still null during onCreateView; the
     * page-load callback and the Save menu item rely on it being set.
     */
    @Inject
    PainAreaPresenter mPainAreaPresenter;

    /**
     * Get a new instance
     *
     * @param painType specific or unclear
     */
    public static PainAreaPickerFragment newInstance(PainLevel.PainType painType) {
        // The pain type travels in the arguments bundle under PAIN_TYPE, so it is kept when the
        // fragment is recreated; onCreateView reads it back.
        PainAreaPickerFragment fragment = new PainAreaPickerFragment();
        Bundle args = new Bundle();
        args.putSerializable(BundleIdentifier.PAIN_TYPE, painType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tag used to identify the fragment
     */
    public static final String FRAGMENT_TAG =
            "com.brivira.actitens.core.settings.fragments.PainAreaPickerFragment";

    /**
     * This boolean indicates if we are allowed to click the save button
     */
    private boolean enableSaveButton = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pain_area, container, false);
        ButterKnife.bind(this, rootView);

        // Segment position 0 means FEMALE and 1 means MALE; any other position leaves the gender
        // as it was but still redraws the body.
        mGenderChoice.setOnClickedButtonPosition(new SegmentedButtonGroup.OnClickedButtonPosition() {
            @Override
            public void onClickedButtonPosition(int position) {
                if (position == 0) {
                    mGender = Gender.FEMALE;
                } else if (position == 1) {
                    mGender = Gender.MALE;
                }
                updateBody();
            }
        });

        // Only a newly selected tab changes the side and redraws; unselect and reselect events are
        // ignored.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == mTabFront) {
                    mBodySide = Position.FRONT;
                } else if (tab == mTabBack) {
                    mBodySide = Position.BACK;
                }

                updateBody();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Set up the menu
        setHasOptionsMenu(true);

        // Get tab labels
        String front = getActivity().getString(R.string.pain_area__side_front);
        String back = getActivity().getString(R.string.pain_area__side_back);
        // The tab objects are kept so the listener can tell them apart by identity; adding
        // mTabFront as selected fires the listener at once, which sets FRONT.
        mTabFront = mTabLayout.newTab().setText(front);
        mTabBack = mTabLayout.newTab().setText(back);
        mTabLayout.addTab(mTabFront, true);
        mTabLayout.addTab(mTabBack);

        // Read the type of pain from the arguments
        Bundle arguments = this.getArguments();
        // Without arguments, mPainType keeps its SPECIFIC default.
        if (arguments != null) {
            mPainType = (PainLevel.PainType) arguments.getSerializable(BundleIdentifier.PAIN_TYPE);
        }

        // For UNCLEAR the script uses "unclear" in place of the side, so the side tabs are hidden
        // and mBodySide stays FRONT.
        if (mPainType == PainLevel.PainType.UNCLEAR) {
            mTabLayout.setVisibility(View.GONE);
        }

        // Since we are loading a local asset bundle it's quite fast here,
        // let's still display a progress animation
        mProgressBar.animate();

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Request injection from the parent Activity
        getComponent(DefaultActivityComponent.class).inject(this);

        // The bundled page needs JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Expose the pain area interface to the bundled page
        mWebView.addJavascriptInterface(new PainAreaInterface(this), "android");
        // After the page loads, setPlatform runs first; its result callback then tells the
        // presenter the body is ready, draws the current gender and side, and hides the progress
        // bar.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.evaluateJavascript("setPlatform('android');", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        mPainAreaPresenter.bodyLoaded();

                        updateBody();

                        // Hide the progress animation
                        mProgressBar.clearAnimation();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        });

        fragmentContainer.displayHomeButton();

        // Set elevation
        mTabLayout.setElevation(Utilities.convertDpToPx(4, getActivity()));

        // Activate the presenter
        mPainAreaPresenter.setView(this);
        mPainAreaPresenter.initialize();

        // Load the website
        if(mPainType == PainLevel.PainType.SPECIFIC) {
            mWebView.loadUrl("file:///android_asset/data/HTML/pain-specific.html");
        } else {
            mWebView.loadUrl("file:///android_asset/data/HTML/pain-unclear.html");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pain_area_menu, menu);
        // The first item of pain_area_menu takes its enabled state from enableSaveButton, which is
        // set only here; enableSaveButton(boolean) invalidates the menu so this runs again.
        menu.getItem(0).setEnabled(enableSaveButton);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        int id = item.getItemId();
        // Save goes to the presenter, home behaves like the back button, and any other item goes
        // to the superclass.
        switch (id) {
            case R.id.pain_area_save:
                mPainAreaPresenter.savePainArea();
                break;
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        attach(context);
    }

    /**
     * Both overloads call attach. On platforms where onAttach(Context) also invokes
     * onAttach(Activity), the listener is set twice with the same host.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        attach(activity);
    }

    /**
     * The host must implement OnPainAreaDefinedListener; if it does not, attaching fails with a
     * RuntimeException.
     */
    private void attach(final Context context) {
        if (!(context instanceof OnPainAreaDefinedListener)) {
            throw new RuntimeException(
                    context.toString()
                            + " must implement OnPainAreaChosenListener");
        }
        mListener = (OnPainAreaDefinedListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that complete does nothing once the fragment has left its host.
        mListener = null;
    }

    @Override
    public void enableSaveButton(boolean enable) {
        // Stores the flag and forces onCreateOptionsMenu to run again, because the Save item's
        // state is only applied there.
        enableSaveButton = enable;
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void complete() {
        // Notifies the host only while the fragment is attached.
        if (mListener != null) {
            mListener.onPainAreaChosen();
        }
    }

    @Override
    public void setPainArea(PainLevel.PainArea painfulArea) {
        // A null area counts as NONE. The label then shows the undefined text, and toggle still
        // receives NONE's database name.
        if (painfulArea == null) {
            painfulArea = PainLevel.PainArea.NONE;
        }

        if (painfulArea != PainLevel.PainArea.NONE) {
            mBodyPartNameLabel.setText(painfulArea.localizedName(getActivity()));
        } else {
            mBodyPartNameLabel.setText(R.string.pain_area__undefined);
        }

        updateDisplayedPainArea(painfulArea);
    }

    @Override
    public void onPainAreaSelected(PainLevel.PainArea painArea) {
        mPainAreaPresenter.bodyPartSelected(painArea);
        mBodyPartNameLabel.setText(painArea.localizedName(getActivity()));
    }

    /**
     * Method that updates the view based on the current set gender or body side
     */
    private void updateBody() {
        // One script carries two calls. For MALE and BACK it is showBody('male-back'); followed by
        // updateSideHints with the localized left label first, then the right.
        StringBuilder javascript = new StringBuilder();

        if (mPainType == PainLevel.PainType.SPECIFIC) {
            javascript
                    .append("showBody('")
                    .append(mGender.name().toLowerCase())
                    .append("-")
                    .append(mBodySide.name().toLowerCase())
                    .append("');");
        } else {
            javascript
                    .append("showBody('")
                    .append(mGender.name().toLowerCase())
                    .append("-")
                    .append("unclear")
                    .append("');");
        }

        String left = getActivity().getString(R.string.pain_area__side_left);
        String right = getActivity().getString(R.string.pain_area__side_right);

        // The front view passes the right label first and the back view the left first; unclear
        // mode keeps FRONT and so always uses the right-first order.
        if (mBodySide == Position.FRONT) {
            javascript
                    .append(" updateSideHints('")
                    .append(right)
                    .append("', '")
                    .append(left)
                    .append("');");
        } else {
            javascript
                    .append(" updateSideHints('")
                    .append(left)
                    .append("', '")
                    .append(right)
                    .append("');");
        }

        // No result callback is passed, so the script's return value is discarded.
        mWebView.evaluateJavascript(javascript.toString(), null);
    }

    private void updateDisplayedPainArea(PainLevel.PainArea painArea) {
        // Every selector is deselected before the area named by its database name is toggled, so
        // earlier highlights do not remain.
        String javascript =
                "deselectAllSelectors(); toggle('" + painArea.databaseName() + "');";
        mWebView.evaluateJavascript(javascript, null);
    }

    /**
     * Implemented by the host activity; attach rejects a host without it.
     */
    public interface OnPainAreaDefinedListener {

        /**
         * Method called, when pain area was successfully set
         */
        void onPainAreaChosen();
    }

    /**
     * Interface for the web view to communicate with the fragment regarding user interaction
     */
    private class PainAreaInterface {

        /**
         * Bridge methods run on a WebView background thread, not the UI thread, so they post to
         * the view; the page reaches them as window.android.
         */
        private PainAreaView mPainAreaView;

        PainAreaInterface(PainAreaView painAreaView) {
            mPainAreaView = painAreaView;
        }

        @JavascriptInterface
        public void selectPainArea(String painAreaName) {
            // The page passes the area's database name. It is resolved to a PainArea on the
            // calling thread and kept final so the posted Runnable can use it.
            final PainLevel.PainArea painArea = PainLevel.PainArea.valueOfDatabaseName(painAreaName);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mPainAreaView.onPainAreaSelected(painArea);
                }
            });
        }
    }
}
