/*
 * Reads the generator, battery, program and execution state from GeneratorStateManager and pushes
 * it into a GeneratorStateView. resume registers two local broadcast receivers and refreshes at
 * once; pause unregisters them and cancels the countdown. Apart from initialize, updates reach the
 * view only between resume and pause. A generator state broadcast refreshes everything, while a
 * program execution broadcast refreshes only the program part. Between refreshes, a Handler
 * runnable lowers mRemainingSeconds by one each second, and every refresh resets that value from
 * the manager. setView must be called before initialize or resume.
 */
package com.brivira.actitens.core.generator.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.generator.views.GeneratorStateView;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.utilities.constants.Identifier;

import javax.inject.Inject;

/**
 * Presenter of the generator tab: pushes the generator, battery and program state into the view
 * on every state broadcast, and counts the remaining program time down each second in between.
 */
@PerActivity
public class GeneratorStatePresenter implements Presenter {

    /**
     * Milliseconds between countdown ticks; each tick removes one second.
     */
    private static final int COUNTDOWN_INTERVAL = 1000;

    private GeneratorStateManager mGeneratorStateManager;
    private Context mContext;
    private GeneratorStateView mGeneratorStateView;

    /**
     * Handler() binds to the looper of the thread that builds the presenter, so the countdown
     * ticks and view updates run on that thread.
     */
    private Handler mCountdownHandler = new Handler();

    /**
     * Remaining seconds of the running program, taken from the generator on each update and
     * lowered by the countdown in between.
     */
    private long mRemainingSeconds;

    /**
     * The view is not injected; it arrives later through setView.
     */
    @Inject
    public GeneratorStatePresenter(GeneratorStateManager generatorStateManager, Context context) {
        mGeneratorStateManager = generatorStateManager;
        mContext = context;
    }

    public void setView(GeneratorStateView generatorStateView) {
        mGeneratorStateView = generatorStateView;
    }

    @Override
    public void initialize() {
        // Needs setView first.
        updateGeneratorState();
    }

    @Override
    public void resume() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mGeneratorStateChangedReceiver,
                new IntentFilter(Identifier.GENERATOR_STATE_CHANGED));
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mProgramExecutionStatusChangedReceiver,
                new IntentFilter(Identifier.PROGRAM_EXECUTION_STATUS_CHANGED));

        // The state may have changed while paused, when no broadcast was received.
        updateGeneratorState();
    }

    @Override
    public void pause() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGeneratorStateChangedReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mProgramExecutionStatusChangedReceiver);
        // Without this, the runnable would keep reposting itself and updating the view while the
        // screen is paused.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);
    }

    @Override
    public void destroy() {
    }

    public void reconnectToGenerator() {
        mGeneratorStateManager.reconnectToGenerator();
    }

    private void updateGeneratorState() {
        GeneratorStateManager.GeneratorState generatorState = mGeneratorStateManager.getGeneratorState();

        mGeneratorStateView.setGeneratorState(generatorState);

        // In any state other than ERROR and the three program states, neither errors nor a battery
        // level is pushed, so the view keeps the last ones it showed.
        if (generatorState == GeneratorStateManager.GeneratorState.ERROR) {
            mGeneratorStateView.setErrors(mGeneratorStateManager.getSystemErrors());
        } else if (isShowingProgram(generatorState)) {
            // Not while charging: a battery level would replace the charging animation.
            mGeneratorStateView.setBatteryLevel(mGeneratorStateManager.getBatteryLevel(), generatorState);
        }

        // This also runs when no program is shown, so a pending countdown is cancelled and
        // blinking is stopped after, for example, a disconnect.
        updateProgramState();
    }

    /**
     * Shows the program only while the generator is connected, and counts down while it runs.
     */
    private void updateProgramState() {
        boolean paused = false;

        // Cancels the pending tick first, so a refresh never leaves two runnables posted, which
        // would count down two seconds per second.
        mCountdownHandler.removeCallbacks(mCountdownRunnable);

        if (isShowingProgram(mGeneratorStateManager.getGeneratorState())) {
            GeneratorStateManager.ProgramState programState = mGeneratorStateManager.getProgramState();

            mGeneratorStateView.setProgramState(programState);

            if (programState == GeneratorStateManager.ProgramState.PROGRAM_RUNNING) {
                GeneratorStateManager.ProgramExecutionState executionState = mGeneratorStateManager.getProgramExecutionState();

                // The execution is only known when this app started the program or recovered it.
                ProgramExecution programExecution = mGeneratorStateManager.getRunningProgram();
                if (programExecution != null) {
                    mGeneratorStateView.updateProgram(programExecution.getExecutedProgram(), executionState);
                }
                mGeneratorStateView.setProgramStatus(executionState);

                // The manager's value replaces the local count. For example, it reads 90 here, and
                // the ticks then show 89, 88 and so on until the next refresh.
                mRemainingSeconds = mGeneratorStateManager.getProgramRemainingDuration();
                mGeneratorStateView.updateCountdown(mRemainingSeconds);

                // Only a running program counts down; a paused one keeps its remaining time.
                if (executionState == GeneratorStateManager.ProgramExecutionState.RUNNING) {
                    mCountdownHandler.postDelayed(mCountdownRunnable, COUNTDOWN_INTERVAL);
                }

                // paused is set only for PROGRAM_RUNNING, so any other program or generator state
                // leaves it false and stops the blinking.
                paused = (executionState == GeneratorStateManager.ProgramExecutionState.PAUSED);
            }
        }

        if (paused) {
            mGeneratorStateView.startBlinkingText();
        } else {
            mGeneratorStateView.stopBlinkingText();
        }
    }

    /**
     * These are the three states in which the program and battery level are shown.
     */
    private boolean isShowingProgram(GeneratorStateManager.GeneratorState generatorState) {
        return generatorState == GeneratorStateManager.GeneratorState.CONNECTED
                || generatorState == GeneratorStateManager.GeneratorState.LOW_BATTERY
                || generatorState == GeneratorStateManager.GeneratorState.VERY_LOW_BATTERY;
    }

    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // At 0 the runnable neither decrements nor reposts. For example, starting from 2, the
            // ticks show 1 and then 0, and the countdown then stays at 0 until the next refresh.
            if (mRemainingSeconds > 0) {
                mRemainingSeconds--;
                mGeneratorStateView.updateCountdown(mRemainingSeconds);
                mCountdownHandler.postDelayed(this, COUNTDOWN_INTERVAL);
            }
        }
    };

    private BroadcastReceiver mGeneratorStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGeneratorState();
        }
    };

    private BroadcastReceiver mProgramExecutionStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the program part is refreshed; the connection and battery display keep their
            // last values.
            updateProgramState();
        }
    };
}
