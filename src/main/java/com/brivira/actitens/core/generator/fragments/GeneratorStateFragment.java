/*
 * Shows the pulse generator's status: its connection and battery state, the running program,
 * whether that program is running or paused, the remaining time and any system errors. The
 * presenter is injected in onActivityCreated, receives this fragment as its view, and gets the
 * fragment's resume, pause and destroy calls; it then pushes state through the setter methods.
 * setGeneratorState, setProgramStatus and onDestroy recolour the action bar, the status background
 * and the status bar. The colours picked by setGeneratorState are stored, so setProgramStatus
 * falls back to them when the state is neither paused nor running. setGeneratorState reads the
 * last program state, so the order of the presenter's calls affects the low-battery icon.
 */
package com.brivira.actitens.core.generator.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivira.actitens.R;
import com.brivira.actitens.core.generator.presenters.GeneratorStatePresenter;
import com.brivira.actitens.core.generator.views.GeneratorStateView;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.programs.activities.ProgramRunActivity;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.helpers.BatteryHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.internal.di.components.MainNavigationActivityComponent;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.ui.views.TimeView;

import java.util.EnumSet;

import javax.inject.Inject;

@PerActivity
public class GeneratorStateFragment extends BaseFragment implements GeneratorStateView {

	/**
	 * Stays null until onActivityCreated runs the component injection.
	 */
	@Inject
	GeneratorStatePresenter mGeneratorStatePresenter;
    @BindView(R.id.battery_icon)
	ImageView mBatteryIcon;
    @BindView(R.id.status)
	TextView mStatus;
    @BindView(R.id.scanning_section)
	ViewGroup mScanningSection;
    @BindView(R.id.not_found_section)
	ViewGroup mNotFoundSection;
    @BindView(R.id.status_background)
	ViewGroup mStatusBackground;
    @BindView(R.id.no_program_running_section)
	ViewGroup mNoProgramRunningSection;
    @BindView(R.id.program_running_section)
	ViewGroup mProgramRunningSection;
    @BindView(R.id.program_running_all_sections)
	ViewGroup mProgramRunningAllSections;
	@BindView(R.id.time_view)
	TimeView mTimeView;
	@BindView(R.id.program_icon)
	TextView mProgramIcon;
	@BindView(R.id.show_remote_control)
	TextView mShowRemoteControl;
	@BindView(R.id.program_item_title)
	TextView mProgramItemTitle;
	@BindView(R.id.program_state_text_view)
	TextView mProgramStateTextView;
	@BindView(R.id.state_icon)
	ImageView mStateIcon;
	@BindView(R.id.battery_spacer)
	View mBatterySpacer;

    //: Current header and status bar colour ids for the generator state.
	private int mHeaderColorId = R.color.colorPrimary;
	private int mStatusBarColorId = R.color.colorPrimaryDark;

	/**
	 * These hold the last values the presenter pushed. The program state decides whether the
	 * low-battery icon blinks, and the execution state lets setProgramStatus spot a repeated
	 * pause.
	 */
	private GeneratorStateManager.GeneratorState mGeneratorState;
	private GeneratorStateManager.ProgramState mProgramState;
	private GeneratorStateManager.ProgramExecutionState mProgramExecutionState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is not attached here (attachToRoot is false) because the fragment framework
		// attaches the returned view. ButterKnife then fills the bound fields from it.
		View view = inflater.inflate(R.layout.fragment_generator_status,
				container, false);
        ButterKnife.bind(this,view);
		return view;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before setView and initialize, because the presenter field is null
        // until this call.
        getComponent(MainNavigationActivityComponent.class).inject(this);

        //: Update the title.
        fragmentContainer.setActionBarTitle(R.string.navigation__generator);

        // The view is set before initialize so any state the presenter pushes at once has a
        // target.
        mGeneratorStatePresenter.setView(this);
        mGeneratorStatePresenter.initialize();
	}

	@Override
	public void onResume() {
		super.onResume();
		mGeneratorStatePresenter.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mGeneratorStatePresenter.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mGeneratorStatePresenter.destroy();

		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		// Puts back the default colours, because the action bar and status bar belong to the
		// activity and would otherwise keep this screen's red, orange or green.
		changeHeaderAndAppBarColor(actionBar, R.color.colorPrimary, R.color.colorPrimaryDark);
	}

    @OnClick(R.id.scan_for_pulse_generator)
    void scanForPulseGenerator() {
		mGeneratorStatePresenter.reconnectToGenerator();
	}

	@Override
	public void setGeneratorState(GeneratorStateManager.GeneratorState generatorState) {
		mGeneratorState = generatorState;
		// The three sections are cleared first, so each case below shows only its own section. The
		// status text is shown for every state.
		hideAllSections();

		//: Show the state text.
		mStatus.setVisibility(View.VISIBLE);

		//: Update the status states
		switch (generatorState) {
			case LOOKING_FOR_GENERATOR:

				//: Hide the battery.
				mBatterySpacer.setVisibility(View.GONE);
				mBatteryIcon.setVisibility(View.GONE);

				//: Show scanning
				mScanningSection.setVisibility(View.VISIBLE);
				mStatus.setText(R.string.generator__state_pulse_generator_not_found);
				break;
			case NOT_FOUND:

				//: Hide the battery.
				mBatterySpacer.setVisibility(View.GONE);
				mBatteryIcon.setVisibility(View.GONE);

				//: Show scanning button and update text accordingly.
				mNotFoundSection.setVisibility(View.VISIBLE);
				mStatus.setText(R.string.generator__state_pulse_generator_not_found);
				break;
			// ERROR sets no text here; setErrors writes the error codes into the same status view.
			case ERROR:
				//: Hide the battery.
				mBatterySpacer.setVisibility(View.GONE);
				mBatteryIcon.setVisibility(View.GONE);

				mScanningSection.setVisibility(View.GONE);
				break;
			case CHARGING:
				//: Reset images and show charging state
				mBatteryIcon.setImageResource(0);
				mBatteryIcon.setBackgroundResource(R.drawable.ic_state_battery_charging);
				AnimationDrawable animation = (AnimationDrawable) mBatteryIcon.getBackground();
				animation.start();
				mStatus.setText(R.string.generator__battery_charging);
				break;
			case LOW_BATTERY:
				mBatterySpacer.setVisibility(View.VISIBLE);
				mBatteryIcon.setVisibility(View.VISIBLE);

				mProgramRunningAllSections.setVisibility(View.VISIBLE);
				mStatus.setText(R.string.generator__low_battery);

				break;
			case VERY_LOW_BATTERY:
				mBatterySpacer.setVisibility(View.VISIBLE);
				mBatteryIcon.setVisibility(View.VISIBLE);

				mProgramRunningAllSections.setVisibility(View.VISIBLE);
				mStatus.setText(R.string.generator__very_low_battery);
				break;
			// Covers CONNECTED and any value not listed above.
			default:
				mBatterySpacer.setVisibility(View.VISIBLE);
				mBatteryIcon.setVisibility(View.VISIBLE);

				mProgramRunningAllSections.setVisibility(View.VISIBLE);
				mStatus.setText(R.string.generator__connected);
				break;
		}

		//: Update the image icons.
		//: Reset the background and image of the button.
		mStateIcon.setBackgroundResource(0);
		mStateIcon.setImageResource(0);

		switch (generatorState) {

			case LOOKING_FOR_GENERATOR:
			case NOT_FOUND:
				mStateIcon.setImageResource(R.drawable.ic_actitens_not_found);
				break;
			case ERROR:
				mStateIcon.setImageResource(R.drawable.ic_actitens_error);
				break;
			case CHARGING:
				mStateIcon.setImageResource(R.drawable.ic_actitens_charging);
				break;
			case LOW_BATTERY:
				// While a program runs the icon stays blank. This depends on an earlier
				// setProgramState call; if none has come yet, the field is null and the blinking
				// icon starts.
				if (mProgramState == GeneratorStateManager.ProgramState.PROGRAM_RUNNING) {
					//: Leave these blank.
				}
				else {
				mStateIcon.setBackgroundResource(R.drawable.ic_actitens_blinking_low_battery);
				AnimationDrawable animation2 = (AnimationDrawable) mStateIcon.getBackground();
				animation2.start();
				}
				break;
			case CONNECTED:
				//: Set the image accordingly.
				mStateIcon.setImageResource(R.drawable.ic_actitens_connected);
				break;
		}

		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		//: Use color coding to notify the patient of action needed.
		switch (generatorState) {
			case ERROR:
			case LOW_BATTERY:
			case VERY_LOW_BATTERY:
				mHeaderColorId = R.color.red;
				mStatusBarColorId = R.color.redDark;
				break;

			default:
				mHeaderColorId = R.color.colorPrimary;
				mStatusBarColorId = R.color.colorPrimaryDark;
				break;
		}

		changeHeaderAndAppBarColor(actionBar, mHeaderColorId, mStatusBarColorId);
	}

	@Override
	public void setProgramState(GeneratorStateManager.ProgramState programState) {
		mProgramState = programState;
		// Both program sections are hidden first; a value other than the two cases leaves both
		// hidden.
		hideProgramExecutionSections();

		switch (programState) {
			case NO_PROGRAM_RUNNING:
				mTimeView.setVisibility(View.GONE);
				mNoProgramRunningSection.setVisibility(View.VISIBLE);
				break;
			case PROGRAM_RUNNING:

				//: Hide the blinking icons from previous states.
				mStateIcon.setBackgroundResource(0);

				mTimeView.setVisibility(View.VISIBLE);
				mProgramRunningSection.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void setProgramStatus(GeneratorStateManager.ProgramExecutionState state) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        int headerId = mHeaderColorId;
        int secondaryId = mStatusBarColorId;
		// The comparison is made before the field is overwritten, so a repeated PAUSED does not
		// restart the pause display. updateProgram also writes this field, so a PAUSED that
		// follows updateProgram(..., PAUSED) counts as a repeat.
		boolean sameAsLastSate = (state == mProgramExecutionState);

		mProgramExecutionState = state;
		switch (state) {
			case PAUSED:

				//: Hide the blinking icons from previous states.
				mStateIcon.setBackgroundResource(0);
				// The orange colours are only local, so the stored generator colours stay
				// unchanged for later calls.
				headerId = R.color.orange;
				secondaryId = R.color.orangeDark;

				//: Update time display with pause.
				if (!sameAsLastSate) mTimeView.startPauseDisplay();

				//: Update images
				mStateIcon.setImageResource(R.drawable.ic_actitens_paused);
				break;
			case RUNNING:

				//: Hide the blinking icons from previous states.
				mStateIcon.setBackgroundResource(0);
				headerId = R.color.green;
				secondaryId = R.color.greenDark;

				//: Update time display with stop.
				mTimeView.stopPauseDisplay();

				//: Update images
				mStateIcon.setImageResource(R.drawable.ic_actitens_running);

				break;
			// Any other state keeps the generator colours and leaves the icon as it was.
			default:

				//: Update time display with stop.
				mTimeView.stopPauseDisplay();
		}

		changeHeaderAndAppBarColor(actionBar, headerId, secondaryId);
	}

	@Override
	public void setBatteryLevel(int level, GeneratorStateManager.GeneratorState generatorState) {
		// Clears a charging animation left in the background so the level image shows.
		// BatteryHelper maps the level to a state, then maps that state to an icon.
		mBatteryIcon.setBackgroundResource(0);
		BatteryHelper.State state = BatteryHelper.getBatteryState(level);
		mBatteryIcon.setImageResource(BatteryHelper.getGeneratorIconResourceId(state));
	}

	@Override
	public void updateCountdown(long remainingTimeInSecondsForRunningProgram) {
		// Only the time changes here; setProgramState shows the view while a program runs.
		// The cast applies to the seconds value before division; for 3725 seconds this gives 1
		// hour, 2 minutes and 5 seconds.
		int nbrHours = (int) remainingTimeInSecondsForRunningProgram / 3600;
		int nbrMinutes = (int)((remainingTimeInSecondsForRunningProgram % 3600) / 60);
		int nbrSeconds = (int)((remainingTimeInSecondsForRunningProgram % 3600) % 60);
		mTimeView.setDisplayedTime(nbrHours, nbrMinutes, nbrSeconds);
	}

	@Override
	public void startBlinkingText() {

	}

	@Override
	public void stopBlinkingText() {

	}

	@Override
	public void updateProgram(Program program, GeneratorStateManager.ProgramExecutionState executionState) {
		// Looks up the colour by a name built from the program id; id 3 gives "program_3_color".
		// If no such colour exists, getIdentifier returns 0 and ContextCompat.getColor throws
		// Resources.NotFoundException.
		int resourceId = getResources().getIdentifier("program_"+program.getId()+"_color", "color", getActivity().getPackageName());

		mProgramExecutionState = executionState;
		mProgramIcon.setText(program.getShortName());
		// SRC_ATOP tints only the pixels the background already draws, so its shape is kept.
		mProgramIcon.getBackground().setColorFilter(ContextCompat.getColor(getActivity(),resourceId), PorterDuff.Mode.SRC_ATOP);
		mProgramItemTitle.setText(program.getName(getActivity()));

		//: Update state.
		if (executionState == GeneratorStateManager.ProgramExecutionState.RUNNING) {
			mProgramStateTextView.setText(R.string.general__running);
			mProgramStateTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.green));
		}
		else {
			mProgramStateTextView.setText(R.string.general__paused);
			mProgramStateTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.orange));
		}
	}

	@Override
	public void setErrors(EnumSet<Generator.System.Error> systemErrors) {
		// hexCodes turns the error set into text, which is placed into the localized error format.
		String errorString = Generator.System.Error.hexCodes(systemErrors);
		mStatus.setText(String.format(getString(R.string.generator__state_error), errorString));

	}

	@OnClick(R.id.show_remote_control)
	public void showRemoteControl() {
		Intent intent = new Intent(getActivity(), ProgramRunActivity.class);
		startActivity(intent);
	}

	private void hideAllSections() {
		mNotFoundSection.setVisibility(View.GONE);
		mScanningSection.setVisibility(View.GONE);
		mProgramRunningAllSections.setVisibility(View.GONE);
	}

	private void hideProgramExecutionSections() {
		mNoProgramRunningSection.setVisibility(View.GONE);
		mProgramRunningSection.setVisibility(View.GONE);
	}

	private void changeHeaderAndAppBarColor(ActionBar actionBar, int headerColor, int secondaryColor) {
			// Without an action bar nothing changes, not even the status background or the status
			// bar.
			if (actionBar != null) {
				ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getActivity(), headerColor));
				actionBar.setBackgroundDrawable(colorDrawable);

				//: Set status background.
				mStatusBackground.setBackgroundResource(headerColor);

				//: Update the status bar color.
				Window mainWindow = getActivity().getWindow();
				// The window must draw system bar backgrounds and must not use a translucent
				// status bar for setStatusBarColor to take effect; that call needs API level 21.
				mainWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				mainWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				mainWindow.setStatusBarColor(ContextCompat.getColor(getActivity(), secondaryColor));
			}
	}
}
