/*
 * Lets the user choose between an unclear and a specific pain type and reports the choice to the
 * host activity through OnPainTypeDefinedListener. The two buttons are wired by the view binding
 * to unclearPainChosen and specificPainChosen, which call the listener only while the fragment is
 * attached. An injected PainAreaTypePresenter gets this fragment as its view in onActivityCreated
 * and then follows its resume, pause and destroy. Through showInformationDialog it can show the
 * instructions dialog. The options menu opens the pain guide or goes back.
 */
package com.brivira.actitens.core.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivira.actitens.R;
import com.brivira.actitens.core.help.HTMLGuideActivity;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.settings.presenters.PainAreaTypePresenter;
import com.brivira.actitens.core.settings.views.PainAreaTypeView;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;

import javax.inject.Inject;

/**
 * Fragment letting the user choose between a specific and an unclear pain type
 */
public class PainAreaTypeFragment extends BaseFragment implements PainAreaTypeView {

    /**
     * Tag used to identify the fragment
     */
    public static final String FRAGMENT_TAG =
            "com.brivira.actitens.core.settings.fragments.PainAreaTypeFragment";

    /**
     * Tag of the dialog with the pain area definition instructions
     */
    public static final String PAIN_AREA_DEFINITION_INSTRUCTIONS =
            "PainAreaTypeActivity.PAIN_AREA_DEFINITION_INSTRUCTIONS";

    /**
     * Interface notified when a pain type has been chosen
     */
    public interface OnPainTypeDefinedListener {

        /**
         * Methods called when the user chose the unclear or the specific pain type
         */
        void onPainTypeUnclearDefined();
        void onPainTypeSpecificDefined();
    }

    /**
     * Listener to communicate with the activity
     */
    private OnPainTypeDefinedListener mListener;

    /**
     * Injected in onActivityCreated, which comes before onResume, onPause and onDestroy in the
     * lifecycle, so those callbacks find it set.
     */
    @Inject
    PainAreaTypePresenter mPainAreaTypePresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pain_area_type, container, false);
        // Binding connects the unclear and specific buttons to the @OnClick methods below.
        ButterKnife.bind(this, rootView);

        // Bind the menu
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Request injection from the parent Activity
        DefaultActivityComponent component = getComponent(DefaultActivityComponent.class);
        // Injection must come before the presenter calls below, which would otherwise use a null
        // field.
        component.inject(this);

        mPainAreaTypePresenter.setView(this);
        mPainAreaTypePresenter.initialize();

        setHasOptionsMenu(true);

        // Customize the action bar
        fragmentContainer.displayHomeButton();
        // The home button and title are set through the shared container from BaseFragment.
        fragmentContainer.setActionBarTitle(R.string.pain_area__pain_area);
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

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks that arrive after detaching are ignored by the two button handlers.
        mListener = null;
    }

    @Override
    public void onResume() {
        // The presenter's resume, pause and destroy are driven directly by the matching fragment
        // callbacks.
        super.onResume();
        mPainAreaTypePresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPainAreaTypePresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPainAreaTypePresenter.destroy();
    }

    @OnClick(R.id.unclear_pain_button)
    public void unclearPainChosen() {
        // A click while detached has no listener and is dropped.
        if (mListener != null) {
            mListener.onPainTypeUnclearDefined();
        }
    }

    @OnClick(R.id.specific_pain_button)
    public void specificPainChosen() {
        if (mListener != null) {
            mListener.onPainTypeSpecificDefined();
        }
    }

    @Override
    public void showInformationDialog() {
        // The dialog shows the define-pain-area title and message with an OK button and is added
        // under PAIN_AREA_DEFINITION_INSTRUCTIONS, so it can be found by that tag.
        InformationDialogFragment
                dialogFragment = InformationDialogFragment.newInstance(
                R.string.pain_area__define_pain_area_title,
                R.string.pain_area__define_pain_area_message);
        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        dialogFragment.show(getFragmentManager(), PAIN_AREA_DEFINITION_INSTRUCTIONS);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.user_guide_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        int id = item.getItemId();
        switch (id) {
            // The information item opens HTMLGuideActivity with guide type PAIN. Home behaves like
            // the back button, and other items go to the superclass.
            case R.id.program_detail_menu_information:
                Intent intent = new Intent(getActivity(), HTMLGuideActivity.class);
                intent.putExtra(HTMLGuideActivity.EXTRA_GUIDE_TYPE,
                        HTMLGuideActivity.GuideType.PAIN);
                getActivity().startActivity(intent);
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

    private void attach(final Context context) {
        // The host must implement OnPainTypeDefinedListener; if it does not, attaching fails with
        // a RuntimeException.
        if (!(context instanceof OnPainTypeDefinedListener)) {
            throw new RuntimeException(
                    context.toString()
                            + " must implement OnPainTypeDefinedListener");
        }
        mListener = (OnPainTypeDefinedListener) context;
    }
}
