package com.brivira.actitens.core.main.views;

import android.content.DialogInterface;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.brivira.actitens.entities.programs.ProgramExecution;

/**
 * Contract for activities driven by the base presenter; the should* methods let each activity opt
 * in or out of checks and receivers at presenter initialization.
 */
public interface BaseView extends FragmentContainer {

    /**
     * Asks the user whether the program completed correctly.
     *
     * @param executionId the id of the program execution to ask about.
     * @param message     the message for the dialog.
     */
    void askUserIfProgramCompletedCorrectly(String executionId, String message);

    /**
     * Completes the enquiries for the given program execution.
     *
     * @param execution the program execution.
     */
    void completeEnquiresForExecution(ProgramExecution execution);

    /**
     * Shows a message to the user when the generator was disconnected.
     *
     * @param showAsSnackBar flag passed by the caller.
     */
    void showGeneratorDisconnectedMessage(boolean showAsSnackBar);

    /**
     * Override when invoking {@link com.brivira.actitens.core.main.presenters.BasePresenter} initialize method.
     *
     * @return whether incomplete program executions should be located and their state determined.
     */
    boolean shouldCheckForIncompletePrograms();

    /**
     * Show dialog explaining that the pain area update failed.
     */
    void showCannotUpdatePainAreaDialog();

    /**
     * When connecting to the google play services it can be necessary to start the resolution
     * for the connection result.
     * @param connectionResult the Google Play Services Connection Result.
     */
    void startResolutionForResult(ConnectionResult connectionResult) throws IntentSender.SendIntentException;

    /**
     * Shows the dialog related to a Google Play Services error.
     *
     * @param errorCode the error code.
     * @param cancelListener the listener with the action associated to the cancellation of the
     *                       dialog.
     */
    void showPlayServicesErrorDialog(int errorCode, DialogInterface.OnCancelListener cancelListener);

    /**
     * Override when invoking {@link com.brivira.actitens.core.main.presenters.BasePresenter} initialize method.
     *
     * @return whether the StoppedOrderReceiver should be registered.
     */
    boolean shouldRegisterStoppedOrderedReceiver();

    /**
     * Override when invoking {@link com.brivira.actitens.core.main.presenters.BasePresenter} initialize method.
     *
     * @return whether the ErrorOrderedReceiver should be registered.
     */
    boolean shouldRegisterErrorOrderedReceiver();

    /**
     * Override when invoking {@link com.brivira.actitens.core.main.presenters.BasePresenter} initialize method.
     *
     * @return whether the DisconnectReceiver should be registered.
     */
    boolean shouldRegisterDisconnectReceiver();

    /**
     * Notifies the user that the program stopped.
     */
    void notifyUserThatProgramStopped(String programExecutionId);

    /**
     * Notifies the user that the program stopped with an error.
     */
    void notifyUserThatProgramStoppedWithError(String title, String message);
}
