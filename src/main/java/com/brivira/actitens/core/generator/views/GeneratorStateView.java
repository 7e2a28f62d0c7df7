package com.brivira.actitens.core.generator.views;

import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

import java.util.EnumSet;

/**
 * View for {@link com.brivira.actitens.core.generator.presenters.GeneratorStatePresenter}: shows
 * the connection state of the generator, its battery and the program it runs.
 */
public interface GeneratorStateView {

    /**
     * Shows the connection state of the generator.
     */
    void setGeneratorState(GeneratorStateManager.GeneratorState generatorState);

    /**
     * Shows whether a program runs on the generator.
     */
    void setProgramState(GeneratorStateManager.ProgramState programState);

    /**
     * Shows whether the running program is running or paused.
     */
    void setProgramStatus(GeneratorStateManager.ProgramExecutionState state);

    /**
     * Shows the battery level (0-100) for the given generator state.
     */
    void setBatteryLevel(int level, GeneratorStateManager.GeneratorState generatorState);

    /**
     * Updates the remaining time of the running program.
     *
     * @param remainingTimeInSecondsForRunningProgram Remaining time in seconds.
     */
    void updateCountdown(long remainingTimeInSecondsForRunningProgram);

    /**
     * Starts drawing attention to the program state, while the program is paused.
     */
    void startBlinkingText();

    /**
     * Stops drawing attention to the program state.
     */
    void stopBlinkingText();

    /**
     * Shows the program that runs on the generator.
     */
    void updateProgram(Program program, GeneratorStateManager.ProgramExecutionState executionState);

    /**
     * Shows the system errors reported by the generator.
     */
    void setErrors(EnumSet<Generator.System.Error> systemErrors);
}
