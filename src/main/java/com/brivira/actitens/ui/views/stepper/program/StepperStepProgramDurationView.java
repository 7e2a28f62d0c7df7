/*
 * Extends the program step view with a duration entry. init adds a duration picker and an action
 * button into the inherited variable zone, and setCurrentMode shows that input only while the step
 * is ACTIVE_IDLE. The button forwards taps to the action listener. setDefaultDuration seeds the
 * picker and getInputedSeconds reads back what the user entered, both passing straight through to
 * the DurationPicker.
 */
package com.brivira.actitens.ui.views.stepper.program;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivira.actitens.R;
import com.brivira.actitens.ui.views.DurationPicker;

public class StepperStepProgramDurationView extends StepperStepProgramView {

    /**
     * These fields are filled by init, which the base constructor calls before this class's own
     * field initialization runs; since they have no initializers, the values set in init survive,
     * but adding one such as = null would wipe them after init had run.
     */
    private Button mButton;
    private DurationPicker mDurationPicker;
    private ViewGroup mDurationInput;

    public StepperStepProgramDurationView(Context context) {
        super(context);
    }

    public StepperStepProgramDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with mVariableZone as root attaches the duration layout inside it, so the
        // findViewById calls below, which search this whole view tree, can find its children.
        inflater.inflate(R.layout.stepper_duration_input, mVariableZone);

        mDurationPicker = findViewById(R.id.duration_picker);
        mButton = findViewById(R.id.step_action_button);
        mDurationInput = findViewById(R.id.duration_input);
    }

    @Override
    public void setCurrentMode(DisplayedMode currentMode) {
        // The base applies its common styling first and the cases below then override it; for
        // INACTIVE_AFTER, for example, the number label the base made visible ends up hidden.
        super.setCurrentMode(currentMode);

        switch (currentMode) {
            case ACTIVE_IDLE:
                mStepNumberTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTitle.setTextSize(14);
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.87f);
                mSubtitle.setVisibility(VISIBLE);
                mDurationInput.setVisibility(VISIBLE);
                break;
            case ACTIVE_CHECKING:
                break;
            case ACTIVE_ERROR:
                break;
            case INACTIVE_BEFORE:
                mStepNumberTextView.setVisibility(VISIBLE);
                mStepNumberTextView.setBackgroundResource(R.drawable.background_rail_step_round_inactive);
                mStepNumberTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.23f);
                mDurationInput.setVisibility(GONE);
                break;
            case INACTIVE_AFTER:
                mStepNumberTextView.setVisibility(GONE);
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.23f);
                mDurationInput.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setOnActionPerformedListener(OnActionPerformedListener listener) {
        super.setOnActionPerformedListener(listener);

        // A new click handler replaces any earlier one; it reads mOnActionPerformedListener at tap
        // time, so it calls whichever listener was set most recently.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnActionPerformedListener.onActionPerformed();
            }
        });
    }

    public void setDefaultDuration(int seconds) {
        mDurationPicker.setDuration(seconds);
    }

    public int getInputedSeconds() {
        return mDurationPicker.getInputedSeconds();
    }


}
