package com.brivira.actitens.core.programs.views;

import com.brivira.actitens.core.main.views.BaseFeedbackView;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.manager.GeneratorStateManager;

import java.util.List;

/**
 * View for {@link com.brivira.actitens.core.programs.presenters.ProgramRunPresenter}
 */

public interface ProgramRunView extends BaseFeedbackView {

    /**
     * Switches the screen between idle, running, paused and disconnected presentation.
     */
    void setDisplayMode(DisplayMode mode);

    /**
     * Returns the mode last set, so callers can decide how to react to button presses or state
     * changes.
     */
    DisplayMode getDisplayMode();

    /**
     * Displays the name or title of the program
     * @param programName
     */
    void setTitle(String programName);

    /**
     * Updates the battery level of the device
     * @param percentage
     */
    void updateBatteryLevel(int percentage);

    /**
     * Updates the duration display to the given a number of seconds
     * @param seconds
     */
    void setCountdownTime(int seconds);

    /**
     * Locks the increase buttons, if the user reaches the limit
     * @param lock
     */
    void lockIncreaseButtons(boolean lock);

    /**
     * Shows a dialog that the program ended successfully
     * @param programExecution
     */
    void tellUserThatProgramEndedSuccessfully(ProgramExecution programExecution);

    /**
     * Shows a dialog that something went wrong during the execution and that the user should consult a doctor if this keeps happening
     * @param title
     * @param message
     */
    void tellUserThatProgramEndedWithError(String title, String message);

    /**
     * Sets the channel availability
     * @param channels
     */
    void setChannelAvailability(List<GeneratorStateManager.GeneratorChannel> channels);

    /**
     * Shows the first channel's current intensity against its maximum; both values are expected in
     * the same unit.
     */
    void setFirstChannelIntensity(int intensity, int maxIntensity);

    /**
     * Same as the first channel, for the second channel.
     */
    void setSecondChannelIntensity(int intensity, int maxIntensity);

    /**
     * Enables or disables every control at once, overriding the per-button states below.
     */
    void enableAllButtons(boolean enable);

    /**
     * The per-button setters let one channel hit its limit while the other stays adjustable.
     */
    void enableFirstChannelIncreaseButton(boolean enable);

    void enableFirstChannelDecreaseButton(boolean enable);

    void enableSecondChannelIncreaseButton(boolean enable);

    void enableSecondChannelDecreaseButton(boolean enable);


    /**
     * Initiates the ask dialogs in the endScreen of the UI flow
     */
    void finishRun();

    /**
     * Finishes the activity with a return value in the intent that shows a timer should be displayed
     */
    void finishProgram();

    /**
     * Displays questions that the user should answer
     * @param programExecution
     * @param shouldShowQuestionnaire
     */
    void completeEnquiresForExecution(ProgramExecution programExecution, boolean shouldShowQuestionnaire);

    /**
     * The display mode of the view
     */
    enum DisplayMode {
        /**
         * No program is active yet.
         */
        IDLE,
        RUNNING,
        PAUSED,
        /**
         * The connection to the generator was lost during a run.
         */
        DISCONNECTED
    }
}
