/*
 * Drives the program-run screen: button presses become asynchronous commands on
 * GeneratorStateManager, and the manager's state (execution state, channel intensities, remaining
 * time, battery) flows back into ProgramRunView through command callbacks and three broadcast
 * receivers that are registered in resume and removed in pause. A CountDownTimer locks the
 * intensity-increase buttons once ten seconds pass without an increase or decrease press while the
 * program runs. enableOrDisableIntensityButtons recomputes every intensity button from the lock
 * flag, the execution state and the channel min/max state. setView must be called before
 * initialize, initializeWithProgramExecution or resume, because they write to the view. Generator
 * errors go through dealWithError, which either shows a snackbar, or shows a message and stops the
 * program while suppressing the resulting stop broadcast.
 */
package com.brivira.actitens.core.programs.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.core.programs.views.ProgramRunView;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.bluetooth.async.GeneratorCallback;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothCommunicationError;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothGeneratorError;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothMinorError;
import com.brivira.actitens.manager.bluetooth.mapping.Generator.Execution;
import com.brivira.actitens.utilities.constants.Identifier;

import javax.inject.Inject;

@PerActivity
public class ProgramRunPresenter implements Presenter {

    private static final String TAG = "ActiProgramRunPresenter";

    /**
     * In seconds; initializeTimers multiplies it by 1000, giving a 10 000 ms timer.
     */
    private static final int BUTTON_LOCK_DURATION = 10;

    private Context mContext;
    private GeneratorStateManager mGeneratorStateManager;
    /**
     * While true, both increase buttons stay disabled whatever the channel max state is; only
     * lockIncreaseButtons changes it after initialize.
     */
    private boolean mIntensityPositiveButtonLocked;
    /**
     * Created by initializeTimers, or lazily by resetButtonLockTimer when still null; when it
     * finishes it locks the increase buttons.
     */
    private CountDownTimer mLockButtonTimer;
    /**
     * May be null until initialize runs or the startNewProgram callback completes; updateTitle and
     * the generator receiver check for that.
     */
    private ProgramExecution mProgramExecution;
    /**
     * Set to true by stopProgram(false), and stays true until a later stopProgram(true), so the
     * stopped receiver skips its end-of-run UI for stops this presenter issued itself.
     */
    private boolean mIgnoreStop;

    /**
     * Gates remaining-time updates in the execution-status receiver; initialize sets it,
     * initializeWithProgramExecution clears it, and the first increase press on either channel
     * sets it again.
     */
    private boolean mCountdownStarted = false;

    private ProgramRunView mProgramRunView;

    @Inject
    public ProgramRunPresenter(Context context, GeneratorStateManager generatorStateManager) {

        mContext = context;
        mGeneratorStateManager = generatorStateManager;
    }

    /**
     * Two receivers go to LocalBroadcastManager and one goes to the Context itself, so pause has
     * to unregister each from the same registry. After that, the lock timer restarts and pending
     * post-run enquiries or a lost generator are handled.
     */
    @Override
    public void resume() {
        IntentFilter intentFilterGenerator = new IntentFilter(Identifier.GENERATOR_STATE_CHANGED);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mGeneratorStatusChangeReceiver, intentFilterGenerator);
        IntentFilter intentFilterProgram = new IntentFilter(Identifier.PROGRAM_EXECUTION_STATUS_CHANGED);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mProgramExecutionStatusChangeReceiver, intentFilterProgram);
        IntentFilter intentFilterStopped = new IntentFilter(Identifier.PROGRAM_STOPPED);
        // Registered with the Context, not the local manager, so it receives PROGRAM_STOPPED sent
        // as a system broadcast.
        mContext.registerReceiver(mProgramExecutionStoppedReceiver, intentFilterStopped);

        // Restarts the ten-second countdown, but only starts it and re-enables the increase
        // buttons when the execution is RUNNING.
        resetButtonLockTimer();
        if (mGeneratorStateManager.getProgramState() == GeneratorStateManager.ProgramState.NO_PROGRAM_RUNNING) {
            //display pain level update
            if (mProgramExecution != null && !mProgramExecution.isOnGoing() && !mProgramExecution.isPostExecutionEnquiresCompleted()) {
                // Reached only when no program runs and the execution has ended with its enquiries
                // still open; passes true, whereas a user halt in the stopped receiver passes
                // false.
                mProgramRunView.completeEnquiresForExecution(mProgramExecution, true);
            }
        } else if (mGeneratorStateManager.getGeneratorState() == GeneratorStateManager.GeneratorState.NOT_FOUND) {
            //finish the activity
            mProgramRunView.finishRun();
        }
    }

    @Override
    public void pause() {
        // pause must follow resume: Context.unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGeneratorStatusChangeReceiver);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mProgramExecutionStatusChangeReceiver);
        mContext.unregisterReceiver(mProgramExecutionStoppedReceiver);
        // Cancelling here means the lock cannot fire while the screen is in the background; resume
        // restarts it.
        if (mLockButtonTimer != null) {
            mLockButtonTimer.cancel();
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * Attaches to a program that is already running. The increase lock is cleared before
     * initializeViews so that the buttons are computed unlocked; if no program runs, the view
     * finishes instead.
     */
    @Override
    public void initialize() {
        mCountdownStarted = true;

        mProgramExecution = mGeneratorStateManager.getRunningProgram();

        if (mGeneratorStateManager.getProgramState() == GeneratorStateManager.ProgramState.PROGRAM_RUNNING) {

            // Replaces any earlier timer with a fresh one.
            initializeTimers();

            mIntensityPositiveButtonLocked = false;
            initializeViews();
            mProgramRunView.setChannelAvailability(mGeneratorStateManager.getChannelAvailability());
        } else {

            mProgramRunView.finishRun();
        }
    }

    /**
     * Starts a new execution by id; views are built only in onComplete, after the manager returns
     * the execution, and failures go to dealWithError. Clearing mCountdownStarted keeps status
     * broadcasts from showing the remaining time until an increase press.
     */
    public void initializeWithProgramExecution(final String programExecutionId) {

        initializeTimers();
        mCountdownStarted = false;

        mGeneratorStateManager.startNewProgram(programExecutionId, new GeneratorCallback<ProgramExecution>() {
            @Override
            public void onComplete(ProgramExecution result) {
                mProgramExecution = result;

                initializeViews();

                enableOrDisableIntensityButtons();
                mProgramRunView.setChannelAvailability(mGeneratorStateManager.getChannelAvailability());

            }

            @Override
            public void onError(BluetoothError error) {
                dealWithError(error);
            }
        });
    }

    /**
     * Everything is disabled first, then initView re-enables buttons to match the execution state.
     */
    public void initializeViews(){
        mProgramRunView.enableAllButtons(false);
        initView();
        updateTitle();
    }

    public void setView(ProgramRunView view) {
        mProgramRunView = view;
    }

    public void pausePlayProgram() {

        // Toggles between RUNNING and PAUSED; in any other execution state this method sends
        // nothing.
        if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.RUNNING) {

            mGeneratorStateManager.pauseCurrentProgram(new GeneratorCallback<Void>() {
                @Override
                public void onComplete(Void result) {

                    pauseProgram();

                    int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();

                    // Overrides the button states that pauseProgram just computed, so every button
                    // stays disabled while paused, and both channels show intensity 0.
                    mProgramRunView.enableAllButtons(false);
                    mProgramRunView.setFirstChannelIntensity(0, maximumIntensity);
                    mProgramRunView.setSecondChannelIntensity(0, maximumIntensity);
                }

                @Override
                public void onError(BluetoothError error) {
                    dealWithError(error);
                }
            });

        } else if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.PAUSED) {

            mGeneratorStateManager.resumeCurrentProgram(new GeneratorCallback<Void>() {
                @Override
                public void onComplete(Void result) {

                    // playProgram restarts the lock timer only if the display was not already
                    // RUNNING; the buttons are then recomputed for the resumed state.
                    playProgram();
                    enableOrDisableIntensityButtons();
                }

                @Override
                public void onError(BluetoothError error) {
                    dealWithError(error);
                }
            });
        }
    }

    /**
     * Default stop: a failing stop command is reported through dealWithError.
     */
    public void stopProgram() {

        stopProgram(true);
    }

    /**
     * With dealWithError false (as dealWithError itself calls it), a failing stop is silently
     * dropped, so errors cannot loop back into another stop. The same flag also decides whether
     * the stopped broadcast is ignored.
     */
    public void stopProgram(final boolean dealWithError) {

        // Set before the command is sent, so a stop broadcast produced by it already sees the
        // flag.
        mIgnoreStop = !dealWithError;
        mGeneratorStateManager.stopCurrentProgram(!dealWithError, new GeneratorCallback<Void>() {
            @Override
            public void onComplete(Void result) {

            }

            @Override
            public void onError(BluetoothError error) {
                if (dealWithError) {
                    dealWithError(error);
                }
            }
        });
    }

    /**
     * Locking cancels the timer; unlocking restarts it, which starts it only while RUNNING. The
     * view's lock indicator and all intensity buttons are then updated.
     */
    public void lockIncreaseButtons(boolean lock) {

        mIntensityPositiveButtonLocked = lock;

        if (!mIntensityPositiveButtonLocked) {
            resetButtonLockTimer();
        } else {
            // Requires the timer to exist, i.e. initializeTimers or resetButtonLockTimer has run
            // first.
            mLockButtonTimer.cancel();
        }
        mProgramRunView.lockIncreaseButtons(lock);
        enableOrDisableIntensityButtons();
    }

    /**
     * Toggles the lock: locked becomes unlocked and the other way round.
     */
    public void lockButtonPressed() {

        lockIncreaseButtons(!mIntensityPositiveButtonLocked);
    }

    /**
     * An increase press marks the countdown as started and restarts the inactivity timer. All
     * buttons are disabled while the command is in flight so no second command can be sent; both
     * callback paths recompute the buttons.
     */
    public void firstChannelIncreaseButtonClicked() {

        mCountdownStarted = true;

        resetButtonLockTimer();

        mProgramRunView.enableAllButtons(false);
        mGeneratorStateManager.increaseChannelIntensity(GeneratorChannel.FIRST_CHANNEL, new GeneratorCallback<Void>() {
            @Override
            public void onComplete(Void result) {

                int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();
                int intensity = mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.FIRST_CHANNEL);
                mProgramRunView.setFirstChannelIntensity(intensity, maximumIntensity);
                enableOrDisableIntensityButtons();
            }

            @Override
            public void onError(BluetoothError error) {
                enableOrDisableIntensityButtons();

                dealWithError(error);
            }
        });
    }

    /**
     * A decrease press also restarts the inactivity timer but, unlike an increase, does not set
     * mCountdownStarted.
     */
    public void firstChannelDecreaseButtonClicked() {

        resetButtonLockTimer();

        mProgramRunView.enableAllButtons(false);
        mGeneratorStateManager.decreaseChannelIntensity(GeneratorChannel.FIRST_CHANNEL, new GeneratorCallback<Void>() {

            @Override
            public void onComplete(Void result) {
                int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();
                int intensity = mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.FIRST_CHANNEL);
                mProgramRunView.setFirstChannelIntensity(intensity, maximumIntensity);

                enableOrDisableIntensityButtons();
            }

            @Override
            public void onError(BluetoothError error) {
                enableOrDisableIntensityButtons();

                dealWithError(error);
            }
        });
    }

    /**
     * Same flow as the first channel's increase, applied to the second channel's intensity
     * display.
     */
    public void secondChannelIncreaseButtonClicked() {

        mCountdownStarted = true;

        resetButtonLockTimer();
        mProgramRunView.enableAllButtons(false);
        mGeneratorStateManager.increaseChannelIntensity(GeneratorChannel.SECOND_CHANNEL, new GeneratorCallback<Void>() {
            @Override
            public void onComplete(Void result) {

                int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();
                int intensity = mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.SECOND_CHANNEL);
                mProgramRunView.setSecondChannelIntensity(intensity, maximumIntensity);

                enableOrDisableIntensityButtons();
            }

            @Override
            public void onError(BluetoothError error) {
                enableOrDisableIntensityButtons();

                dealWithError(error);
            }
        });
    }

    /**
     * Same flow as the first channel's decrease, for the second channel.
     */
    public void secondChannelDecreaseButtonClicked() {

        resetButtonLockTimer();
        mProgramRunView.enableAllButtons(false);
        mGeneratorStateManager.decreaseChannelIntensity(GeneratorChannel.SECOND_CHANNEL, new GeneratorCallback<Void>() {
            @Override
            public void onComplete(Void result) {
                int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();
                int intensity = mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.SECOND_CHANNEL);
                mProgramRunView.setSecondChannelIntensity(intensity, maximumIntensity);

                enableOrDisableIntensityButtons();
            }

            @Override
            public void onError(BluetoothError error) {

                enableOrDisableIntensityButtons();
                dealWithError(error);
            }
        });
    }

    private void initializeTimers() {

        // 10 000 ms in total with 1000 ms ticks; onTick does nothing, only onFinish matters.
        mLockButtonTimer = new CountDownTimer(BUTTON_LOCK_DURATION * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                lockIncreaseButtons(true);
            }
        };
    }

    /**
     * cancel followed by start restarts from the full ten seconds. Example: a press at 7 s into
     * the countdown resets it, so the lock fires at 17 s if no further press comes.
     */
    private void resetButtonLockTimer() {

        if (mLockButtonTimer == null) {
            initializeTimers();
        }

        mLockButtonTimer.cancel();

        // When the execution is not RUNNING, the timer stays cancelled and the increase buttons
        // are left as they are.
        if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.RUNNING) {
            mLockButtonTimer.start();
            mProgramRunView.enableFirstChannelIncreaseButton(true);
            mProgramRunView.enableSecondChannelIncreaseButton(true);
        }
    }

    /**
     * An increase button is enabled only when unlocked, RUNNING and its channel is below max; a
     * decrease button only when RUNNING and its channel is above min. Example: running, unlocked,
     * first channel at max and second not: first increase off, second on, and both decreases on
     * unless a channel is at min.
     */
    private void enableOrDisableIntensityButtons() {

        boolean firstChannelHasReachedMax = mGeneratorStateManager.hasChannelReachedMax(GeneratorChannel.FIRST_CHANNEL);
        boolean firstChannelHasReachedMin = mGeneratorStateManager.hasChannelReachedMin(GeneratorChannel.FIRST_CHANNEL);

        boolean secondChannelHasReachedMax = mGeneratorStateManager.hasChannelReachedMax(GeneratorChannel.SECOND_CHANNEL);
        boolean secondChannelHasReachedMin = mGeneratorStateManager.hasChannelReachedMin(GeneratorChannel.SECOND_CHANNEL);

        if (mIntensityPositiveButtonLocked || mGeneratorStateManager.getProgramExecutionState() != GeneratorStateManager.ProgramExecutionState.RUNNING) {
            mProgramRunView.enableFirstChannelIncreaseButton(false);
            mProgramRunView.enableSecondChannelIncreaseButton(false);

        } else {
            mProgramRunView.enableFirstChannelIncreaseButton(!firstChannelHasReachedMax);
            mProgramRunView.enableSecondChannelIncreaseButton(!secondChannelHasReachedMax);
        }

        if (mGeneratorStateManager.getProgramExecutionState() != GeneratorStateManager.ProgramExecutionState.RUNNING) {
            mProgramRunView.enableFirstChannelDecreaseButton(false);
            mProgramRunView.enableSecondChannelDecreaseButton(false);
        } else {
            mProgramRunView.enableFirstChannelDecreaseButton(!firstChannelHasReachedMin);
            mProgramRunView.enableSecondChannelDecreaseButton(!secondChannelHasReachedMin);

        }
    }

    /**
     * Calls enableOrDisableIntensityButtons, then lockIncreaseButtons(true), which cancels the
     * timer and recomputes the buttons once more with the lock set.
     */
    private void pauseProgram() {

        mProgramRunView.setDisplayMode(ProgramRunView.DisplayMode.PAUSED);
        mProgramRunView.setCountdownTime(mGeneratorStateManager.getProgramRemainingDuration());
        enableOrDisableIntensityButtons();
        lockIncreaseButtons(true);
    }

    /**
     * The timer is reset only on a transition into RUNNING display, so repeated status broadcasts
     * while running do not keep extending the ten seconds.
     */
    private void playProgram() {

        if (mProgramRunView.getDisplayMode() != ProgramRunView.DisplayMode.RUNNING) {
            resetButtonLockTimer();
        }
        mProgramRunView.setDisplayMode(ProgramRunView.DisplayMode.RUNNING);
        enableOrDisableIntensityButtons();
    }

    /**
     * Execution states other than RUNNING and PAUSED leave the display mode unchanged; intensities
     * are shown in every case.
     */
    private void initView() {

        if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.RUNNING) {

            playProgram();
        } else {

            if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.PAUSED) {

                // Locks before pauseProgram, which locks again and sets the paused display.
                lockIncreaseButtons(true);
                pauseProgram();
            }
        }

        enableOrDisableIntensityButtons();

        int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();
        int firstChannelIntensity = mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.FIRST_CHANNEL);
        mProgramRunView.setFirstChannelIntensity(firstChannelIntensity, maximumIntensity);

        int secondChannelIntensity = mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.SECOND_CHANNEL);
        mProgramRunView.setSecondChannelIntensity(secondChannelIntensity, maximumIntensity);
    }

    private void updateTitle() {

        // Skipped while the execution is not yet loaded.
        if (mProgramExecution != null) {
            Program program = mProgramExecution.getExecutedProgram();

            String title = program.getName(mContext);
            mProgramRunView.setTitle(title);
        }
    }

    /**
     * For CONNECTED and both low-battery states, it updates the battery, re-syncs the display mode
     * with the execution state and refreshes the title. LOOKING_FOR_GENERATOR shows the
     * disconnected display; any other generator state is ignored.
     */
    private BroadcastReceiver mGeneratorStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (mGeneratorStateManager.getGeneratorState() == GeneratorStateManager.GeneratorState.CONNECTED
                    || mGeneratorStateManager.getGeneratorState() == GeneratorStateManager.GeneratorState.LOW_BATTERY
                    || mGeneratorStateManager.getGeneratorState() == GeneratorStateManager.GeneratorState.VERY_LOW_BATTERY) {

                mProgramRunView.updateBatteryLevel(mGeneratorStateManager.getBatteryLevel());

                // After a DISCONNECTED display, playProgram sees a mode other than RUNNING and
                // restarts the lock timer.
                if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.PAUSED) {


                    pauseProgram();
                } else if (mGeneratorStateManager.getProgramExecutionState() == GeneratorStateManager.ProgramExecutionState.RUNNING) {

                    playProgram();

                }


                if (mProgramExecution != null) {

                    mProgramRunView.setTitle(mProgramExecution.getExecutedProgram().getName(mContext));
                }

            } else if (mGeneratorStateManager.getGeneratorState() == GeneratorStateManager.GeneratorState.LOOKING_FOR_GENERATOR) {

                mProgramRunView.setDisplayMode(ProgramRunView.DisplayMode.DISCONNECTED);
            }
        }
    };

    /**
     * Refreshes both channel intensities on every status change; the remaining time is refreshed
     * only once mCountdownStarted is true.
     */
    private BroadcastReceiver mProgramExecutionStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int maximumIntensity = mGeneratorStateManager.getMaximumIntensity();

            if (mCountdownStarted) {
                mProgramRunView.setCountdownTime(mGeneratorStateManager.getProgramRemainingDuration());
            }

            mProgramRunView.setFirstChannelIntensity(mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.FIRST_CHANNEL), maximumIntensity);
            mProgramRunView.setSecondChannelIntensity(mGeneratorStateManager.getIntensityOfChannel(GeneratorChannel.SECOND_CHANNEL), maximumIntensity);
        }
    };

    /**
     * Shows the end of a run that this presenter did not stop itself.
     */
    private BroadcastReceiver mProgramExecutionStoppedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //ignore the stop if it was requested by us
            if (!mIgnoreStop) {

                mProgramRunView.setCountdownTime(mGeneratorStateManager.getProgramRemainingDuration());
                mProgramRunView.finishProgram();

                // A missing reason or NO_HALT_REASON is treated as ERROR, so an error dialog is
                // shown rather than success.
                Execution.HaltReason haltReason = (Execution.HaltReason) intent.getSerializableExtra(ProgramRunFragment.HALT_REASON);
                if (haltReason == null || haltReason == Execution.HaltReason.NO_HALT_REASON) {

                    haltReason = Execution.HaltReason.ERROR;
                }

                // A user halt goes straight to the post-run enquiries with false.
                if (haltReason == Execution.HaltReason.PROGRAM_HALTED_BY_USER) {
                    mProgramRunView.completeEnquiresForExecution(mProgramExecution, false);

                } else {

                    // The listed resistance, shutdown, charge, battery and error reasons show the
                    // reason's own title and message; any other reason is reported as a successful
                    // end.
                    switch (haltReason) {
                        case RESISTANCE_TOO_LOW_CHANNEL_1:
                        case RESISTANCE_TOO_LOW_CHANNEL_2:
                        case RESISTANCE_TOO_HIGH_CHANNEL_1:
                        case RESISTANCE_TOO_HIGH_CHANNEL_2:
                        case GENERATOR_SHUTDOWN:
                        case BATTERY_CHARGE:
                        case LOW_BATTERY:
                        case ERROR: {

                            mProgramRunView.tellUserThatProgramEndedWithError(haltReason.getTitle(mContext), haltReason.getMessage(mContext));
                        }
                        break;

                        default:
                            mProgramRunView.tellUserThatProgramEndedSuccessfully(mProgramExecution);
                            break;
                    }
                }
                // For an ordered broadcast, this stops lower-priority receivers from also handling
                // the stop.
                abortBroadcast();
            }
        }
    };

    /**
     * Minor errors of the three listed types, and any generator or communication error, show a
     * message and stop the program with error handling off. Other minor errors only show a
     * snackbar, and other error classes are ignored.
     */
    protected void dealWithError(BluetoothError error) {

        if (error instanceof BluetoothMinorError) {

            BluetoothMinorError minorError = (BluetoothMinorError) error;

            if (minorError.type == BluetoothMinorError.Type.GENERATOR_NOT_READY
                    || minorError.type == BluetoothMinorError.Type.NO_PROGRAM_RUNNING
                    || minorError.type == BluetoothMinorError.Type.PROGRAM_NOT_FOUND) {

                mProgramRunView.showMessage(error.getTitle(mContext), error.getMessage(mContext), true);
                // false keeps a failing stop from re-entering dealWithError.
                stopProgram(false);
            } else {

                mProgramRunView.showSnackBar(minorError.getMessageId(mContext));
            }
        } else if (error instanceof BluetoothGeneratorError || error instanceof BluetoothCommunicationError) {

            mProgramRunView.showMessage(error.getTitle(mContext), error.getMessage(mContext), true);
            stopProgram(false);
        }
    }

    protected void updatePainLevelHistory() {

    }
}
