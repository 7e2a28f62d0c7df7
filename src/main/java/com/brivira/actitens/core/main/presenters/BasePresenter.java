/*
 * Connects a view's lifecycle to broadcast receivers for generator and program events, and turns
 * each received intent into a call on the attached BaseView. Call setView before resume or pause,
 * because both ask the view which receivers to handle. Call initialize before resume, because it
 * creates the error and Google Fit receivers, which stay null until then. resume registers
 * receivers and pause unregisters them by the same view flags, so those flags must not change in
 * between. Context.unregisterReceiver throws for a receiver that was never registered. The public
 * methods at the end pass user decisions on to GeneratorStateManager or send local broadcasts.
 */
package com.brivira.actitens.core.main.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.brivira.actitens.R;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.main.views.BaseView;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.constants.Identifier;

import java.text.DateFormat;
import java.util.EnumSet;

/**
 * The base presenter that can be inherited from to define broadcast receivers that will be easily
 * connected to a view, if need be.
 */
public class BasePresenter implements Presenter {

    /**
     * Log tag used when a Play Services error code is reported by the error receiver.
     */
    private static final String TAG = "ActiBasePresenter";


    // -------------------------------------------------------------------------------------------
    // Attributes and Dependencies Injections
    // -------------------------------------------------------------------------------------------

    private Context mContext;

    /**
     * Handles only in-process traffic: the Google Fit success receiver and the
     * GOOGLE_FIT_UNSUCCESSFUL intents this class sends. The ordered receivers go through mContext
     * instead, so they can call abortBroadcast.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    private DatabaseManager mPersistentLayerManager;

    /**
     * Used only when a GOOGLE_FIT_SUCCESSFUL broadcast arrives, to turn on Google Fit integration
     * for the current user.
     */
    private StepDataManager mStepDataManager;

    /**
     * Supplies incomplete and enquiry-pending executions, and receives the reconnect, ignore and
     * complete decisions forwarded by the public methods.
     */
    private GeneratorStateManager mGeneratorStateManager;

    /**
     * Every receiver and the resume and pause methods dereference this view, so setView must run
     * before any of them.
     */
    private BaseView mBaseView;

    /**
     * Stays null until initialize runs, and resume skips registering it while null.
     */
    private BroadcastReceiver mErrorMessageBroadcastReceiver;

    /**
     * Created in initialize; while null, resume and pause both skip it.
     */
    private BroadcastReceiver mGoogleFitSuccessBroadcastReceiver;


    // -------------------------------------------------------------------------------------------
    // Broadcast receivers
    // -------------------------------------------------------------------------------------------

    /**
     * The broadcast receiver for a generator disconnection event.
     */
    private BroadcastReceiver mGeneratorDisconnected = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra reads as false, so an intent without it is treated as "no program
            // was running".
            boolean wasProgramRunning = intent.getBooleanExtra(Identifier.EXTRA_PROGRAM_RUNNING, false);

            // The flag given to the view is the inverse of wasProgramRunning: a running program
            // gives false, an idle generator gives true.
            if (wasProgramRunning) {
                mBaseView.showGeneratorDisconnectedMessage(false);
            } else {
                mBaseView.showGeneratorDisconnectedMessage(true);
            }

            // Consumes the ordered broadcast, so receivers of lower priority never see this
            // disconnection.
            abortBroadcast();
        }
    };

    /**
     * The broadcast receiver for a stopped program.
     */
    private BroadcastReceiver mProgramExecutionStoppedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // An intent without an execution id is skipped entirely and not aborted, so it passes
            // on to other receivers.
            if (intent.hasExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID)) {

                Generator.Execution.HaltReason reason = null;
                if (intent.hasExtra(ProgramRunFragment.HALT_REASON)) {
                    // The halt reason travels as a serialized enum and must be cast back.
                    reason = (Generator.Execution.HaltReason) intent.getSerializableExtra(ProgramRunFragment.HALT_REASON);
                }

                // Default to generic ERROR if no halt reason was received
                if (reason == null || reason == Generator.Execution.HaltReason.NO_HALT_REASON) {
                    // For example, an intent with an id but no HALT_REASON extra leaves reason
                    // null. It becomes ERROR here and goes down the error-dialog path.
                    reason = Generator.Execution.HaltReason.ERROR;
                }

                // A stop made by the user is not treated as an error; the view gets only the
                // execution id.
                if (reason == Generator.Execution.HaltReason.PROGRAM_HALTED_BY_USER) {
                    mBaseView.notifyUserThatProgramStopped(intent.getStringExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID));
                } else {
                    switch (reason) {
                        case RESISTANCE_TOO_LOW_CHANNEL_1:
                        case RESISTANCE_TOO_LOW_CHANNEL_2:
                        case RESISTANCE_TOO_HIGH_CHANNEL_1:
                        case RESISTANCE_TOO_HIGH_CHANNEL_2:
                        case GENERATOR_SHUTDOWN:
                        case BATTERY_CHARGE:
                        case LOW_BATTERY:
                        case ERROR:
                            // Each of the listed reasons supplies its own localized title and
                            // message.
                            mBaseView.notifyUserThatProgramStoppedWithError(reason.getTitle(mContext), reason.getMessage(mContext));
                            break;
                        default:
                            // Any other reason value gets the same plain stopped notice as a user
                            // halt.
                            mBaseView.notifyUserThatProgramStopped(intent.getStringExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID));
                            break;
                    }
                }

                // This is an ordered broadcast, consume it to stop propagation
                abortBroadcast();
            }
        }
    };

    /**
     * The broadcast receiver for an uncompleted executed program.
     */
    private BroadcastReceiver mIncompleteProgramDetected = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID)) {
                // The execution comes from the manager, not the intent; the intent's id is only
                // passed on to the view. An intent with an id is assumed to mean an incomplete
                // execution exists.
                ProgramExecution execution = mGeneratorStateManager.getIncompleteExecution();

                // Prepare the message to be shown to the user asking if the program completed as expected ot not
                DateFormat mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(mContext);

                String programName = execution.getExecutedProgram().getName(mContext);
                String duration = CalendarHelper.simpleTimeFormatter(execution.getDuration());
                String startDate = mediumDateFormat.format(execution.getStartDate());

                String fmt = mContext.getString(R.string.program_run__incomplete_message);
                // The message resource is filled in the order start date, program name, duration.
                String message = String.format(fmt, startDate, programName, duration);

                mBaseView.askUserIfProgramCompletedCorrectly(intent.getStringExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID), message);
                abortBroadcast();
            }
        }
    };

    /**
     * The broadcast receiver for a system(hardware) error.
     */
    private BroadcastReceiver mSystemErrorOccurredBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver never calls abortBroadcast, so other receivers still get the
            // system-error intent.
            if (intent.hasExtra(Identifier.EXTRA_SYSTEM_ERRORS)) {
                // Unchecked cast of the serialized error set. hexCodes turns it into the code text
                // placed in the message.
                EnumSet<Generator.System.Error> systemErrors = (EnumSet<Generator.System.Error>) intent.getSerializableExtra(Identifier.EXTRA_SYSTEM_ERRORS);

                String title = mContext.getString(R.string.program_run__minor_error_title);

                String fmt = mContext.getString(R.string.generator__system_error_message);
                String message = String.format(fmt, Generator.System.Error.hexCodes(systemErrors));

                mBaseView.showMessage(title, message, false);
            }
        }
    };


    // -------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------

    public BasePresenter(Context context,
                         StepDataManager stepDataManager,
                         DatabaseManager persistentLayerManager,
                         LocalBroadcastManager localBroadcastManager,
                         GeneratorStateManager generatorStateManager) {
        // Only stores dependencies. The view and the receivers made in initialize are attached
        // later.
        mContext = context;
        mStepDataManager = stepDataManager;
        mPersistentLayerManager = persistentLayerManager;
        mLocalBroadcastManager = localBroadcastManager;
        mGeneratorStateManager = generatorStateManager;
    }


    // -------------------------------------------------------------------------------------------
    // Interface Implementation
    // -------------------------------------------------------------------------------------------

    @Override
    public void destroy() {
        // nothing
    }

    @Override
    public void resume() {

        // Registers only when initialize has run and the view asks for it.
        if (mErrorMessageBroadcastReceiver != null && mBaseView.shouldRegisterErrorOrderedReceiver()) {
            mContext.registerReceiver(mErrorMessageBroadcastReceiver, new IntentFilter(Identifier.GENERAL_NOTIFICATION));
        }

        // The broadcast receiver listening for stopped execution events (for example when the execution halts due to low battery)
        if (mProgramExecutionStoppedReceiver != null && mBaseView.shouldRegisterStoppedOrderedReceiver()) {
            IntentFilter filter = new IntentFilter(Identifier.PROGRAM_STOPPED);
            mContext.registerReceiver(mProgramExecutionStoppedReceiver, filter);
        }

        // The broadcast receiver for executions that did not complete
        if (mIncompleteProgramDetected != null) {
            // Field initializers make this receiver non-null, so it is registered on every resume.
            // The same holds for the system-error receiver below.
            IntentFilter completedFilter = new IntentFilter(Identifier.INCOMPLETE_PROGRAM);
            mContext.registerReceiver(mIncompleteProgramDetected, completedFilter);
        }

        if (mSystemErrorOccurredBroadcastReceiver != null) {
            IntentFilter completedFilter = new IntentFilter(Identifier.SYSTEM_ERROR_OCCURED);
            mContext.registerReceiver(mSystemErrorOccurredBroadcastReceiver, completedFilter);
        }

        if (mGoogleFitSuccessBroadcastReceiver != null) {
            // Listen for a successful Google Fit connection
            mLocalBroadcastManager.registerReceiver(mGoogleFitSuccessBroadcastReceiver, new IntentFilter(Identifier.GOOGLE_FIT_SUCCESSFUL));
        }

        if (mBaseView.shouldRegisterDisconnectReceiver()) {
            IntentFilter filter = new IntentFilter(Identifier.BLUETOOTH_GATT_DISCONNECTED);
            // Registered with no null check; only the view flag decides.
            mContext.registerReceiver(mGeneratorDisconnected, filter);
        }

        // Runs after the receivers are registered. If the manager has no completed execution still
        // needing enquiries (null), nothing is shown.
        if (mBaseView.shouldCheckForIncompletePrograms()) {
            ProgramExecution execution =
                    mGeneratorStateManager.getLastCompletedProgramNeedingEnquires();
            if (execution != null) {
                mBaseView.completeEnquiresForExecution(execution);
            }
        }
    }

    @Override
    public void pause() {
        if (mGoogleFitSuccessBroadcastReceiver != null) {
            // Stop listening for a successful Google Fit connection
            mLocalBroadcastManager.unregisterReceiver(mGoogleFitSuccessBroadcastReceiver);
        }

        if (mBaseView.shouldRegisterDisconnectReceiver()) {
            mContext.unregisterReceiver(mGeneratorDisconnected);
        }

        // Goes by the view flag alone, matching the flag checked in resume.
        if (mBaseView.shouldRegisterErrorOrderedReceiver()) {
            mContext.unregisterReceiver(mErrorMessageBroadcastReceiver);
        }

        if (mBaseView.shouldRegisterStoppedOrderedReceiver()) {
            mContext.unregisterReceiver(mProgramExecutionStoppedReceiver);
        }

        // Always true for the field-initialized receivers, so pause unregisters them every time
        // and must follow a resume.
        if (mIncompleteProgramDetected != null) {
            mContext.unregisterReceiver(mIncompleteProgramDetected);
        }

        if (mSystemErrorOccurredBroadcastReceiver != null) {
            mContext.unregisterReceiver(mSystemErrorOccurredBroadcastReceiver);
        }
    }

    public void setView(BaseView baseView) {
        mBaseView = baseView;
    }


    @Override
    public void initialize() {

        // Handles ordered general notifications. Only Play Services connection failures trigger
        // UI; any other broadcast type is still consumed below.
        this.mErrorMessageBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent with no broadcast type is ignored and not consumed.
                if (intent.hasExtra(Identifier.EXTRA_BROADCAST_TYPE)) {
                    if (Identifier.EXTRA_BROADCAST_TYPE_PLAY_SERVICE_ERROR.equals(intent.getStringExtra(Identifier.EXTRA_BROADCAST_TYPE))) {
                        if (!intent.hasExtra(Identifier.EXTRA_FAILED_CONNECTION_RESULT)) {
                            // Returns before abortBroadcast, so a Play Services error with no
                            // connection result keeps propagating.
                            return;
                        }

                        ConnectionResult result = intent.getParcelableExtra(Identifier.EXTRA_FAILED_CONNECTION_RESULT);
                        final int resultCode = result.getErrorCode();

                        switch (resultCode) {
                            case ConnectionResult.SERVICE_MISSING:
                            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                            case ConnectionResult.SERVICE_DISABLED:
                                Log.d(TAG, "Result Code : " + resultCode);
                                // Missing, outdated or disabled Play Services get a dialog.
                                // Cancelling it is handled as the user abandoning Google Fit
                                // linking.
                                mBaseView.showPlayServicesErrorDialog(resultCode, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        googleFitLinkingProcessWasCanceledByUser();
                                    }
                                });
                                break;
                            case ConnectionResult.SIGN_IN_REQUIRED:
                                // Sign-in is attempted only when the result carries a resolution.
                                // A failure to send the resolution intent is printed and otherwise
                                // dropped.
                                if (result.hasResolution()) {
                                    try {
                                        mBaseView.startResolutionForResult(result);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            default:
                                // Other error codes show nothing, but the broadcast is still
                                // consumed below.
                                break;
                        }
                    }

                    // Reached for any intent that has a broadcast type, whether or not it was a
                    // Play Services error.
                    abortBroadcast();
                }
            }
        };

        this.mGoogleFitSuccessBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Checks the action before enabling integration, even though the receiver is
                // registered only for GOOGLE_FIT_SUCCESSFUL.
                if (Identifier.GOOGLE_FIT_SUCCESSFUL.equals(action)) {
                    mStepDataManager.enableGoogleFitIntegrationForCurrentUser();
                    mBaseView.showSnackBar(R.string.fit__now_connected);
                }
            }
        };
    }

    public void googleFitLinkingProcessWasCanceledByUser() {
        mBaseView.showSnackBar(R.string.fit__connection_canceled);
        // Tells in-process listeners that linking ended without success.
        mLocalBroadcastManager.sendBroadcast(new Intent(Identifier.GOOGLE_FIT_UNSUCCESSFUL));
    }

    public void googleFitLinkingFailedWithUnrecoverableError() {
        // Reports a different message from the cancel case, then sends the same
        // GOOGLE_FIT_UNSUCCESSFUL broadcast.
        mBaseView.showSnackBar(R.string.fit__connection_failed, 0);
        mLocalBroadcastManager.sendBroadcast(new Intent(Identifier.GOOGLE_FIT_UNSUCCESSFUL));

    }

    /**
     * Call this method from the facade presenter when the user says that he wants to immediately
     * reconnect to the generator if it is shown to be in range.
     */
    public void reconnectToGenerator() {
        mGeneratorStateManager.reconnectToGenerator();
    }

    /**
     * Call this method from the facade presenter when the user says he wants to ignore the
     * incomplete execution received by the incomplete program broadcast.
     */
    public void ignoreIncompleteExecution(String programExecutionId) {
        mGeneratorStateManager.ignoreIncompleteExecution(programExecutionId);
    }

    public void complete(String programExecutionId) {
        // The execution is read before complete is called, and that same object is then handed to
        // the view for enquiries.
        ProgramExecution execution = mGeneratorStateManager.getIncompleteExecution();
        mGeneratorStateManager.complete(programExecutionId);
        mBaseView.completeEnquiresForExecution(execution);
    }
}
