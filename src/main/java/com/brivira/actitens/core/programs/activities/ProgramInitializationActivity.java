/*
 * Drives the screen that prepares a program run. It reads the program id from the launching intent
 * and hands itself to the injected presenter. On each resume it asks for coarse location
 * permission before letting the presenter check the generator. The presenter then calls back
 * through the view methods, swapping the fragment container from a progress bar to channel
 * selection and then to the stepper, which receives the startup state stored earlier. startProgram
 * hands off to the pain level record screen and finishes, while errors and disconnects show
 * dialogs that can close the screen.
 */
package com.brivira.actitens.core.programs.activities;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment;
import com.brivira.actitens.core.programs.fragments.ProgramInitializationStepperFragment;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.core.programs.interfaces.CancelableInitialization;
import com.brivira.actitens.core.programs.interfaces.OnInitializationEventOccurredListener;
import com.brivira.actitens.core.programs.presenters.ProgramInitializationActivityPresenter;
import com.brivira.actitens.core.programs.views.ProgramInitializationView;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerProgramInitializationComponent;
import com.brivira.actitens.internal.di.components.ProgramInitializationComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.manager.bluetooth.async.errors.SystemDefectGeneratorError;
import com.brivira.actitens.utilities.constants.Identifier;

import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;

public class ProgramInitializationActivity
        extends BaseActivity
        implements ChannelSelectionFragment.OnChannelsSelectedListener,
                OnInitializationEventOccurredListener,
                ProgramInitializationView,
                HasComponent<ProgramInitializationComponent> {

    private final static String ERROR_DIALOG = "ProgramInitializationActivity.ERROR_DIALOG";
    private final static String LOW_BATTERY_DIALOG = "ProgramInitializationActivity.LOW_BATTERY_DIALOG";
    private static final String CHARGING_BATTERY_GENERATOR = "ProgramInitializationActivity.CHARGING_BATTERY_GENERATOR";

    @Inject
    ProgramInitializationActivityPresenter mProgramInitializationActivityPresenter;
    /**
     * Startup state last set by the presenter. onChannelsSelected passes it to the stepper, so it
     * stays null if the presenter has not called setProgramStartupState by then.
     */
    GeneratorStateManager.ProgramStartupState mStartupSate;

    @BindView(R.id.bluetooth_coarse_permission_denied_text_view)
    TextView mBluetoothCoarsePermissionDeniedTextView;

    @BindView(R.id.fragment_container)
    ViewGroup mFragmentContainer;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Stays -1 when the intent has no program id. onResume only starts when the id is above 0, so
     * a missing id never begins startup.
     */
    int mProgramId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_program_initialization);
        ((ProgramInitializationComponent)mComponent).inject(this);
        ButterKnife.bind(this);
        initializeToolBar();

        Intent intent = getIntent();
        if(!intent.hasExtra(Identifier.EXTRA_PROGRAM_ID)) {
            Log.e(TAG, "Program ID was null, something's wrong.");
        } else {
            // The presenter is initialized only when the extra exists. An extra of 0 initializes
            // it, but onResume's check then keeps startup from running.
            mProgramId = intent.getIntExtra(Identifier.EXTRA_PROGRAM_ID, -1);
            initializePresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mProgramId > 0) {
            // The permissions dispatcher calls startPresenter directly when coarse location is
            // already granted, and otherwise requests it. The result comes back through
            // onRequestPermissionsResult.
            ProgramInitializationActivityPermissionsDispatcher.startPresenterWithCheck(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        if(item.getItemId() == android.R.id.home) {
            // Home is routed through onBackPressed so the visible fragment's pending
            // initialization is cancelled as for the back key.
            onBackPressed();
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    @Override
    public void onBackPressed() {
        Fragment visibleFragment =
                getFragmentManager().findFragmentById(R.id.fragment_container);
        // Cancellation runs before the default back handling, while the fragment is still
        // attached.
        if(visibleFragment instanceof CancelableInitialization){
            ((CancelableInitialization)visibleFragment).cancelPendingInitialization();
        }
        super.onBackPressed();
    }

    @Override
    public void startProgram(int programId, int duration) {

        // The intent carries a duration and a program id but no execution id, so
        // PainLevelRecordActivity opens in its cancellable mode and uses its no-argument
        // initialize.
        Intent startProgramIntent = new Intent(this, PainLevelRecordActivity.class);
        startProgramIntent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_DURATION, duration);
        startProgramIntent.putExtra(ProgramRunFragment.PROGRAM_ID, programId);
        startActivity(startProgramIntent);
        finish();
    }

    @Override
    public void complete() {
        finish();
    }

    /**
     * Show uncategorized errors to the user using a modal dialog.
     * @param error The error that occurred.
     */
    @Override
    public void showErrorToUser(final BluetoothError error) {
        // The dialog cannot be cancelled, so the only way out is the positive button, which
        // decides whether the screen closes.
        InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(
                error.getTitle(this),
                error.getMessage(this)
        );

        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        dialogFragment.setCancelable(false);
        dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // If it was an unrecoverable error then finish the activity when the user
                // acknowledges the error message.
                if(error instanceof SystemDefectGeneratorError){
                    // A generator defect that is only a low battery leaves the screen open. Any
                    // other error, including other generator defects, finishes it.
                    if(!((SystemDefectGeneratorError)error).isLowBatteryOnly()){
                        complete();
                    }
                } else {
                   complete();
                }

            }
            @Override
            public void onNegativeButtonClicked() {}
            @Override
            public void onNeutralButtonClicked() {}
        });

        dialogFragment.show(getFragmentManager(), ERROR_DIALOG);
    }

    @Override
    public void startProgramInitialization() {
        // Skipped while finishing, so a late presenter callback does not add a fragment to a
        // closing activity.
        if(!isFinishing()) {
            showProgressBar(false);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            ChannelSelectionFragment channelSelectionFragment = ChannelSelectionFragment.newInstance(mProgramId);
            fragmentTransaction.replace(R.id.fragment_container, channelSelectionFragment);
            // commitAllowingStateLoss avoids the exception that a plain commit throws after the
            // instance state has been saved, at the cost of losing this change if the activity is
            // later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The progress bar and the fragment container are shown one at a time: true shows the bar and
     * removes the container from layout, false does the reverse.
     */
    public void showProgressBar(boolean show){
        if(show){
            mProgressBar.setVisibility(View.VISIBLE);
            mFragmentContainer.setVisibility(View.GONE);
        } else{
            mProgressBar.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initializeToolBar(){
        super.initializeToolBar();
        // The home button shows a cancel icon and, through onOptionsItemSelected, acts as back.
        displayHomeButtonAs(R.drawable.ic_action_cancel);
        setActionBarTitle(R.string.program_init__title);
    }

    private void initializePresenter(){
        mProgramInitializationActivityPresenter.setView(this);
        mProgramInitializationActivityPresenter.initialize();
    }

    /**
     * Begins the startup process for the program. Once it has been confirmed that the location
     * permission is granted, it will prompt for the location service being turned on and then the
     * program will continue.
     *
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    void startPresenter() {

        // Check if Location Services are enabled and prompt if they aren't
        if (requestLocationServices()) {
            //The user needs to read the dialog before anything else is done, it will inform them that
            //they need to turn on Location services.
            mBluetoothCoarsePermissionDeniedTextView
                            .setText(R.string.location_services_not_enabled);
        }
        //If we're good then go on to initialize the generator.
        else{
            // The progress bar covers the container while the presenter checks the generator.
            // startProgramInitialization later reverses this.
            showProgressBar(true);
            mBluetoothCoarsePermissionDeniedTextView.setVisibility(View.GONE);
            mProgramInitializationActivityPresenter.checkGeneratorStatusForProgramStartup();
        }
    }

    @Override
    protected void previousProgramDidNotCompleteCorrectly(String executionId){
        super.previousProgramDidNotCompleteCorrectly(executionId);
    }

    @Override
    protected void previousProgramCompletedCorrectly(String executionId){
        super.previousProgramCompletedCorrectly(executionId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the permissions dispatcher call startPresenter once the permission is
        // granted.
        ProgramInitializationActivityPermissionsDispatcher
                .onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setProgramStartupState(GeneratorStateManager.ProgramStartupState programStartupState) {
        mStartupSate = programStartupState;
    }

    @Override
    public void onChannelsSelected(List<GeneratorStateManager.GeneratorChannel> selectedChannels) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The stepper replaces channel selection and gets the program id, the stored startup state
        // and the chosen channels.
        ProgramInitializationStepperFragment stepperFragment =
                ProgramInitializationStepperFragment.newInstance(mProgramId, mStartupSate, selectedChannels);
        fragmentTransaction.replace(R.id.fragment_container, stepperFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public ProgramInitializationComponent getComponent() {
        return (ProgramInitializationComponent)mComponent;
    }

    @Override
    public void showGeneratorDisconnectedMessage(boolean showAutoDisconnect) {
        InformationDialogFragment disconnectedDialog =
                InformationDialogFragment.newInstance(R.string.bluetooth__connection_lost_title,
                        R.string.program_init__disconnected_message);
        disconnectedDialog.setPositiveButtonTextId(R.string.general__ok);
        // All three buttons lead to the same action, so any choice closes the screen.
        disconnectedDialog.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                performPostDisconnectAction();
            }

            @Override
            public void onNegativeButtonClicked() {
                performPostDisconnectAction();
            }

            @Override
            public void onNeutralButtonClicked() {
                performPostDisconnectAction();
            }
        });

        disconnectedDialog.show(getFragmentManager(), DISCONNECTED_DIALOG);
    }

    @Override
    protected void performPostDisconnectAction() {
        // After a generator disconnect this screen simply finishes.
        finish();
    }

    @Override
    protected void createDependencyComponent(){
        // The component is built only once. Later calls reuse it, so getComponent and injection
        // see the same graph.
        if ( mComponent == null ) {
            ApplicationComponent applicationComponent = ((ActiTensApplication) getApplication())
                    .getApplicationComponent();
            mComponent = DaggerProgramInitializationComponent.builder()
                    .applicationComponent(applicationComponent)
                    .activityModule(new ActivityModule(this))
                    .programInitializationModule(new ProgramInitializationModule())
                .build();
        }
    }
}
