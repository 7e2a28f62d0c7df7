package com.brivira.actitens.core.main.views;

/**
 * View for pain level recording, which can stop, close itself, or start a program by id.
 */
public interface PainLevelRecordView {

    /**
     * Show a message indicating that the program has stopped.
     */
    void showProgramStoppedMessage();

    /**
     * Close the associated activity.
     */
    void finishActivity();

    /**
     * Start the program with the given id.
     *
     * @param id of the program to execute.
     */
    void startProgram(String id);
}
