/*
 * Runs the step-by-step startup of a program for the chosen channels. It unpacks the program id,
 * startup state and channel list from its arguments and hands them to the injected
 * ProgramInitializationStepperPresenter. It then acts on the presenter's calls through
 * ProgramInitializationStepperView: it appends step views to the container, opens the install
 * guide, forwards Bluetooth errors to the host, and either finishes the activity or launches
 * pain-level recording. The host activity must implement ProgramInitializationView, and
 * cancelPendingInitialization lets it stop the presenter.
 */
package com.brivira.actitens.core.programs.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.programs.interfaces.CancelableInitialization;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationStepperPresenter;
import com.brivira.actitens.core.programs.views.ProgramInitializationStepperView;
import com.brivira.actitens.core.programs.views.ProgramInitializationView;
import com.brivira.actitens.dialog.InstallGuideDialogFragment;
import com.brivira.actitens.internal.di.components.ProgramInitializationComponent;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.utilities.constants.BundleIdentifier;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class ProgramInitializationStepperFragment extends BaseFragment
        implements CancelableInitialization, ProgramInitializationStepperView {

    private static final String TAG = "PInitFragment";
    /**
     * The channel list, program id and startup state all come from the arguments bundle and are
     * passed unchanged to the presenter.
     */
    List<GeneratorStateManager.GeneratorChannel> mGeneratorChannels;

    int mProgramId;

    @BindView(R.id.fragment_container)
    ViewGroup mRootView;

    GeneratorStateManager.ProgramStartupState mStartupSate;

    @Inject
    ProgramInitializationStepperPresenter mStepperPresenter;

    /**
     * Host activity that receives errors; it is null after detach, and showErrorToUser then does
     * nothing.
     */
    ProgramInitializationView mViewListener;

    public ProgramInitializationStepperFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProgramInitializationStepperFragment.
     */
    public static ProgramInitializationStepperFragment newInstance(int programId, GeneratorStateManager.ProgramStartupState startupState, List<GeneratorStateManager.GeneratorChannel> generatorChannels) {

        ProgramInitializationStepperFragment instance = new ProgramInitializationStepperFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(BundleIdentifier.PROGRAM_ID, programId);
        arguments.putSerializable(BundleIdentifier.STARTUP_STATE, startupState);
        // The cast needs the list's class to be Serializable, as ArrayList is; a list that is not
        // Serializable throws ClassCastException here.
        arguments.putSerializable(BundleIdentifier.GENERATOR_CHANNELS, (Serializable) generatorChannels);

        instance.setArguments(arguments);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only the id is read here. The startup state and channels are read in onCreateView,
            // which runs before onActivityCreated hands them to the presenter.
            mProgramId = getArguments().getInt(BundleIdentifier.PROGRAM_ID);
        }
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_program_initialization_stepper, container, false);

        Bundle args = getArguments();
        if (args != null) {
            mProgramId = args.getInt(BundleIdentifier.PROGRAM_ID);
            // Without arguments, the state and channel fields stay null and reach the presenter as
            // null.
            mStartupSate = (GeneratorStateManager.ProgramStartupState) args.getSerializable(BundleIdentifier.STARTUP_STATE);
            mGeneratorChannels = (List<GeneratorStateManager.GeneratorChannel>) args.getSerializable(BundleIdentifier.GENERATOR_CHANNELS);
        }

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection and presenter setup wait until the arguments above have been read; start is
        // called only after the presenter has its data and its view.
        getComponent(ProgramInitializationComponent.class).inject(this);
        initializePresenter();
        mStepperPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStepperPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStepperPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStepperPresenter.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mViewListener = null;
    }

    @Override
    public void complete() {
        // Finishing the host activity also removes this fragment.
        getActivity().finish();
    }

    @Override
    public void showErrorToUser(BluetoothError error) {
        if (mViewListener != null) {
            mViewListener.showErrorToUser(error);
        }
    }

    @Override
    public void startProgram(String programExecutionId) {
        // Start pain level recorder
        Intent intent = new Intent(getActivity(), PainLevelRecordActivity.class);
        // The execution id travels under ProgramRunFragment's key, and IS_PRE_EXECUTION set to
        // true marks this as the recording taken before the program runs; the host is finished
        // afterwards, so back does not return to initialization.
        intent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID, programExecutionId);
        intent.putExtra(PainLevelRecordActivity.IS_PRE_EXECUTION, true);
        startActivity(intent);

        // end current activity.
        getActivity().finish();
    }

    @Override
    public void addStepView(View view) {
        // Step views are appended in call order to the fragment_container group.
        mRootView.addView(view);
    }

    @Override
    public void showInstallGuide() {
        InstallGuideDialogFragment dialogFragment = new InstallGuideDialogFragment();
        // The guide is shown through the fragment manager under the tag "UserGuide", so it can
        // later be found by that tag.
        dialogFragment.show(getFragmentManager(), "UserGuide");
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE API                                                                     //
    /////////////////////////////////////////////////////////////////////////////////////

    private void initializePresenter() {
        // initialize receives the startup data before setView attaches this fragment.
        mStepperPresenter.initialize(mProgramId, mStartupSate, mGeneratorChannels);
        mStepperPresenter.setView(this);
    }

    private void attach(Context context) {
        // A host that is not a ProgramInitializationView makes attach throw, so this fragment
        // needs such an activity.
        if (context instanceof ProgramInitializationView) {
            mViewListener = (ProgramInitializationView) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void cancelPendingInitialization() {
        // This needs the presenter injected in onActivityCreated; before that, mStepperPresenter
        // is null.
        mStepperPresenter.cancel();
    }
}
