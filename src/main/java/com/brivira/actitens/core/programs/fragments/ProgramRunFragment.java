/*
 * Runs the screen for a program in progress: it builds the remote-control UI, forwards button
 * presses and lifecycle events to an injected presenter, and implements the view interface the
 * presenter calls to update time, intensities, battery and colours. onActivityCreated injects the
 * presenter, wires the remote's listener, and then starts the presenter either with an execution
 * id read from the activity intent or from scratch; setView always precedes either start call. The
 * last display mode is kept in a field so setDisplayMode can tell a repeat from a change. A run
 * ends by stopping the generator service, closing the activity, or handing the execution id on to
 * the pain-level screen.
 */
package com.brivira.actitens.core.programs.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.programs.presenters.ProgramRunPresenter;
import com.brivira.actitens.core.programs.views.ProgramRunView;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.BatteryHelper;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.services.GeneratorStateService;
import com.brivira.actitens.ui.views.ProgramRemoteView;
import com.brivira.actitens.ui.views.TimeView;
import com.brivira.actitens.utilities.constants.Identifier;

import java.util.List;

import javax.inject.Inject;

public class ProgramRunFragment extends BaseFragment implements ProgramRunView {
    private static final String TAG = "ActiProgramRunFragment";

    /**
     * Public keys for intent extras and dialog tags; PROGRAM_EXECUTION_CREATED and
     * PROGRAM_EXECUTION_ID are read from the hosting activity's intent, and PROGRAM_EXECUTION_ID
     * is also written into the intent for the pain-level screen.
     */
    public static final String HALT_REASON = "ProgramRunFragment.HALT_REASON";
    public static final String PROGRAM_COMPLETED = "ProgramRunFragment.PROGRAM_COMPLETED";
    public static final String PROGRAM_ID = "ProgramRunFragment.PROGRAM_ID";
    public static final String PROGRAM_EXECUTION_ID = "ProgramRunFragment.PROGRAM_EXECUTION_ID";
    public static final String PROGRAM_EXECUTION_DURATION = "ProgramRunFragment.PROGRAM_EXECUTION_DURATION";
    public static final String PROGRAM_EXECUTION_CREATED = "ProgramRunFragment.PROGRAM_EXECUTION_CREATED";
    /**
     * Fragment-manager tag for the stop confirmation dialog.
     */
    private static final String ASK_USER_IF_THEY_WANT_TO_STOP = "ProgramRunFragment.ASK_USER_IF_THEY_WANT_TO_STOP";

    private LinearLayout mTopPanel;
    private TextView mRunningStateLabel;
    private TimeView mTimeView;
    private TextView mBeforeCountdownHint;
    private ProgramRemoteView mProgramRemoteView;
    private ImageView mBatteryLevelImageView;
    private ViewGroup mTryingToReconnectView;

    /**
     * Last mode passed to setDisplayMode and returned by getDisplayMode; null until the first
     * call.
     */
    private DisplayMode mDisplayMode;

    /**
     * Package-private so the members injector in the same package can assign it; it is null until
     * onActivityCreated calls inject(this), so nothing may touch the presenter before then.
     */
    @Inject
    ProgramRunPresenter mProgramRunPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_program_run, container, false);

        // Find all elements in UI
        mTimeView = (TimeView) rootView.findViewById(R.id.time_display);
        mBeforeCountdownHint = (TextView) rootView.findViewById(R.id.before_countdown_hint);
        mProgramRemoteView = (ProgramRemoteView) rootView.findViewById(R.id.program_remote);
        mTopPanel = (LinearLayout) rootView.findViewById(R.id.top_panel);
        mRunningStateLabel = (TextView) rootView.findViewById(R.id.running_state_label);
        mBatteryLevelImageView = (ImageView) rootView.findViewById(R.id.battery_level_icon);
        mTryingToReconnectView = (ViewGroup) rootView.findViewById(R.id.trying_to_reconnect);

        // Always lock the remote in the beginning
        mProgramRemoteView.lock(true);

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );

        // Injection has to come first, because the listener below and both start paths call the
        // presenter.
        getComponent(DefaultActivityComponent.class).inject(this);

        // The remote snippet needs to react on button clicks
        mProgramRemoteView.setOnButtonPressedListener(new ProgramRemoteView.OnButtonPressedListener() {
            @Override
            public void onFirstChannelIncreaseButtonClicked() {
                Log.d(TAG, "Increase First Channel Button Touched");
                mProgramRunPresenter.firstChannelIncreaseButtonClicked();
            }

            @Override
            public void onFirstChannelDecreaseButtonClicked() {
                mProgramRunPresenter.firstChannelDecreaseButtonClicked();
            }

            @Override
            public void onSecondChannelIncreaseButtonClicked() {
                Log.d(TAG, "Increase Second Channel Button Touched");
                mProgramRunPresenter.secondChannelIncreaseButtonClicked();
            }

            @Override
            public void onSecondChannelDecreaseButtonClicked() {
                mProgramRunPresenter.secondChannelDecreaseButtonClicked();
            }

            @Override
            public void onChannelIncreaseDisabledButtonClicked() {
                // Pressing an increase button while increases are locked only shows a message; the
                // presenter is not called.
                showSnackBar(R.string.program_run__minor_error_intensity_increase_locked_message);
            }

            @Override
            public void onStopPressed() {
                // Stopping needs confirmation: only the positive button calls stopProgram, and
                // cancel or neutral leave the program running.
                InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(R.string.program_init__stop_title, R.string.program_init__stop_message);
                dialogFragment.setPositiveButtonTextId(R.string.general__stop);
                dialogFragment.setNegativeButtonTextId(R.string.general__cancel);
                dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mProgramRunPresenter.stopProgram();
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        // Do nothing
                    }

                    @Override
                    public void onNeutralButtonClicked() {
                        // Do nothing
                    }
                });
                dialogFragment.show(getFragmentManager(), ASK_USER_IF_THEY_WANT_TO_STOP );
            }

            @Override
            public void onStartPausePressed() {
                mProgramRunPresenter.pausePlayProgram();
            }

            @Override
            public void onLockButtonPressed() {
                mProgramRunPresenter.lockButtonPressed();
            }
        });

        // Set the background color of the action bar and make it green
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Green is the starting colour; each later setDisplayMode call replaces it with the colour
        // for its mode.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.green));
        actionBar.setBackgroundDrawable(colorDrawable);

        // If we have a program execution we should initialize with it
        Intent intent = getActivity().getIntent();
        // The flag defaults to false when the extra is missing, so a plain launch takes the fresh
        // path; only then is the before-countdown hint hidden at once, since with an existing
        // execution it stays until setCountdownTime hides it.
        if ( intent.getBooleanExtra(PROGRAM_EXECUTION_CREATED, false) ) {
            String programExecutionId = intent.getStringExtra(PROGRAM_EXECUTION_ID);
            initializeWithProgramExecution(programExecutionId);
        } else {
            mBeforeCountdownHint.setVisibility(View.GONE);
            initialize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter follows the fragment's lifecycle: resume here, pause in onPause.
        mProgramRunPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mProgramRunPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finishProgram() {
        // Stops the generator state service through the application context; the activity itself
        // stays open until finishRun or a dialog closes it.
        getActivity().getApplicationContext().stopService(new Intent(getActivity().getApplicationContext(), GeneratorStateService.class));
    }

    @Override
    public void finishRun() {
        getActivity().finish();
    }

    @Override
    public void setTitle(String title) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).updateTitle(title);
        }
    }

    @Override
    public void completeEnquiresForExecution(ProgramExecution execution, boolean showThanksDialog) {
        // Continue with an Intent to the PainLevelRecordActivity which will enquire the pain level from the user
        Intent completeIntent = new Intent(getActivity(), PainLevelRecordActivity.class);
        // Only the execution's id goes into the intent, under this fragment's PROGRAM_EXECUTION_ID
        // key.
        completeIntent.putExtra(PROGRAM_EXECUTION_ID, execution.getId());

        if (showThanksDialog) {
            // This key comes from Identifier, not from the constants above, so the receiving
            // activity must read that same constant.
            completeIntent.putExtra(Identifier.EXTRA_SHOW_DIALOG, true);
        }

        startActivity(completeIntent);
        // This activity is finished right after the pain-level screen starts, so going back does
        // not return to the finished run.
        getActivity().finish();
    }

    @Override
    public void tellUserThatProgramEndedWithError(String title, String message) {
        // Its positive button closes the activity; the dialog shares the PROGRAM_COMPLETED tag
        // with the success dialog.
        InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(title, message);
        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        // Do not allow the user to dismiss the dialog with the back key or an outside tap
        dialogFragment.setCancelable(false);
        dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                getActivity().finish();
            }

            @Override
            public void onNegativeButtonClicked() {
                // Do nothing
            }

            @Override
            public void onNeutralButtonClicked() {
                // Do nothing
            }
        });
        dialogFragment.show(getFragmentManager(), PROGRAM_COMPLETED);
    }

    @Override
    public void tellUserThatProgramEndedSuccessfully(final ProgramExecution programExecution) {
        // OK leads to the pain-level screen without the thanks dialog, while Ignore (the neutral
        // button) closes the activity without recording anything.
        InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(R.string.program_run__program_stopped_title, R.string.program_run__program_stopped_message);
        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        dialogFragment.setNeutralButtonTextId(R.string.general__ignore);
        // Do not allow the user to dismiss the dialog with the back key or an outside tap
        dialogFragment.setCancelable(false);
        dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                completeEnquiresForExecution(programExecution, false);
            }

            @Override
            public void onNegativeButtonClicked() {
                // Do nothing
            }

            @Override
            public void onNeutralButtonClicked() {
                getActivity().finish();
            }
        });
        dialogFragment.show(getFragmentManager(), PROGRAM_COMPLETED);
    }

    @Override
    public void updateBatteryLevel(int batteryLevel) {
        // The raw level is first mapped to a battery state, and that state picks the icon, so
        // icons change only at state boundaries.
        BatteryHelper.State batteryState = BatteryHelper.getBatteryState(batteryLevel);
        int imageResourceId = BatteryHelper.getProgramIconResourceId(batteryState);
        mBatteryLevelImageView.setImageResource(imageResourceId);
    }

    @Override
    public void setChannelAvailability(List<GeneratorStateManager.GeneratorChannel> channels ) {
        mProgramRemoteView.setChannelAvailability(channels);
    }

    @Override
    public void setCountdownTime(int currentTime) {
        // When we have a countdown time the time should be shown
        mTimeView.setVisibility(View.VISIBLE);
        mBeforeCountdownHint.setVisibility(View.GONE);

        // Only now should we set the countdown time
        int hours = currentTime / 3600;
        int minutes = currentTime % 3600 / 60;
        int seconds = currentTime % 3600 % 60;
        mTimeView.setDisplayedTime(hours, minutes, seconds);
    }

    @Override
    public void setDisplayMode(DisplayMode displayMode) {
        // The comparison must happen before the field is overwritten below, because it checks
        // against the previous mode.
        boolean sameAsLastSate = (displayMode == mDisplayMode);

        mDisplayMode = displayMode;

        // Color the Action Bar according to the display mode
        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = null;
        if (compatActivity != null) {
            actionBar = compatActivity.getSupportActionBar();
        }

        int backgroundColorResourceId = R.color.green;
        int statusBarColorResourceId = R.color.greenDark;

        // Paused: orange colours, a play button, an unlocked remote and a disabled lock switch.
        if (displayMode == DisplayMode.PAUSED) {
            // In every mode the time view is only made visible once the before-countdown hint is
            // gone, so the hint and the time are never shown together.
            if (mBeforeCountdownHint.getVisibility() != View.VISIBLE) {
                mTimeView.setVisibility(View.VISIBLE);
            }
            mTryingToReconnectView.setVisibility(View.GONE);
            if (!sameAsLastSate) {
                mTimeView.startPauseDisplay();
            }
            mTimeView.startPauseDisplay();
            mProgramRemoteView.switchToPlayButton();
            mProgramRemoteView.lock(false);
            mProgramRemoteView.enableLockSwitch(false);
            mRunningStateLabel.setText(R.string.general__paused);
            backgroundColorResourceId = R.color.orange;
            statusBarColorResourceId = R.color.orangeDark;
        } else if (displayMode == DisplayMode.RUNNING) {
            if (mBeforeCountdownHint.getVisibility() != View.VISIBLE) {
                mTimeView.setVisibility(View.VISIBLE);
            }
            mTryingToReconnectView.setVisibility(View.GONE);
            mTimeView.stopPauseDisplay();
            mProgramRemoteView.switchToPauseButton();
            mProgramRemoteView.lock(false);
            mProgramRemoteView.enableLockSwitch(true);
            mRunningStateLabel.setText(R.string.general__running);
        } else {
            if (mBeforeCountdownHint.getVisibility() != View.VISIBLE) {
                mTimeView.setVisibility(View.VISIBLE);
            }
            mTryingToReconnectView.setVisibility(View.VISIBLE);
            mProgramRemoteView.lock(true);
            mRunningStateLabel.setText(R.string.general__disconnected);
            mBatteryLevelImageView.setImageResource(R.drawable.ic_battery_program_run_unknown);
            backgroundColorResourceId = R.color.red;
            statusBarColorResourceId = R.color.redDark;
        }

        if (actionBar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity(), backgroundColorResourceId));
            actionBar.setBackgroundDrawable(colorDrawable);
            // The top panel takes the same colour as the action bar, but only when an action bar
            // was found.
            mTopPanel.setBackgroundResource(backgroundColorResourceId);

            // Change the status bar color
            Activity activity = getActivity();
            Window window = activity.getWindow();
            // The window has to draw the system bar background, and translucent status must be
            // cleared, for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), statusBarColorResourceId));
        }
    }

    @Override
    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    @Override
    public void enableFirstChannelIncreaseButton(boolean enable) {
        mProgramRemoteView.enableButton(ProgramRemoteView.IntensityButton.PLUS, ProgramRemoteView.Channel.FIRST_CHANNEL, enable);
    }

    @Override
    public void enableFirstChannelDecreaseButton(boolean enable) {
        mProgramRemoteView.enableButton(ProgramRemoteView.IntensityButton.MINUS, ProgramRemoteView.Channel.FIRST_CHANNEL, enable);
    }

    @Override
    public void enableSecondChannelIncreaseButton(boolean enable) {
        mProgramRemoteView.enableButton(ProgramRemoteView.IntensityButton.PLUS, ProgramRemoteView.Channel.SECOND_CHANNEL, enable);
    }

    @Override
    public void enableSecondChannelDecreaseButton(boolean enable) {
        mProgramRemoteView.enableButton(ProgramRemoteView.IntensityButton.MINUS, ProgramRemoteView.Channel.SECOND_CHANNEL, enable);
    }

    @Override
    public void enableAllButtons(boolean enable) {
        // Applies one flag to all four intensity buttons, both channels, plus and minus.
        enableFirstChannelIncreaseButton(enable);
        enableFirstChannelDecreaseButton(enable);
        enableSecondChannelIncreaseButton(enable);
        enableSecondChannelDecreaseButton(enable);
    }

    @Override
    public void lockIncreaseButtons(boolean locked) {
        // The switch's checked state is the inverse of locked: locked = true unchecks it.
        mProgramRemoteView.setLockSwitchChecked(!locked);
    }

    @Override
    public void setFirstChannelIntensity(int intensity, int maximumIntensity) {
        // Both intensity setters pass the maximum along so the remote can show the current value
        // against its limit.
        mProgramRemoteView.setIntensityForChannel(ProgramRemoteView.Channel.FIRST_CHANNEL, intensity, maximumIntensity);
    }

    @Override
    public void setSecondChannelIntensity(int intensity, int maximumIntensity) {
        mProgramRemoteView.setIntensityForChannel(ProgramRemoteView.Channel.SECOND_CHANNEL, intensity, maximumIntensity);
    }

    private void initialize() {
        // setView must come before initialize so the presenter has a view to call back during
        // initialization.
        mProgramRunPresenter.setView(this);
        mProgramRunPresenter.initialize();
    }

    private void initializeWithProgramExecution(String programExecutionId) {
        // Same order as initialize(): the view is attached before the presenter loads the given
        // execution.
        mProgramRunPresenter.setView(this);
        mProgramRunPresenter.initializeWithProgramExecution(programExecutionId);
    }

    @Override
    public void showSnackBar(int message) {
        Activity activity = getActivity();

        // Snackbars only work when the host is a BaseActivity; otherwise the message is only
        // logged.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).showSnackBar(message);
        } else {
            Log.d(TAG, "Couldn't find activity to show snackbar");
        }
    }

    @Override
    public void showSnackBar(int messageId, int snackbarDuration) {
        Activity activity = getActivity();

        // Same delegation as the single-argument version, with the duration passed through as it
        // is.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).showSnackBar(messageId, snackbarDuration);
        } else {
            Log.d(TAG, "Couldn't find activity to show snackbar");
        }
    }
}
