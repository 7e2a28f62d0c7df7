/*
 * Drives a program setup step that shows a hint picture, a progress spinner and an action button
 * inside the inherited variable zone. updateView runs whenever the type or channel list changes
 * and picks the button label and a picture matching which generator channels are present.
 * setCurrentMode swaps titles, subtitles and visibility as the step moves between idle, checking,
 * error and inactive states. Button taps are forwarded to the action listener. Mode changes can
 * replace texts and the picture chosen by updateView, so what is shown depends on which of the two
 * ran last.
 */
package com.brivira.actitens.ui.views.stepper.program;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brivira.actitens.R;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramManager;

public class StepperStepProgramImageView extends StepperStepProgramView {

    private ViewGroup mInformationSection;
    private ViewGroup mImageHintSection;
    private ViewGroup mImageHintBackground;
    private ImageView mImage;
    private ProgressBar mProgressBar;
    private Button mButton;
    private ImageView mStepImageView;

    public StepperStepProgramImageView(Context context) {
        super(context);
    }

    public StepperStepProgramImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.stepper_image_hint, mVariableZone);

        mInformationSection = findViewById(R.id.information);
        mImageHintSection = findViewById(R.id.hint);
        mImageHintBackground = findViewById(R.id.image_hint_container);
        mImage = findViewById(R.id.hint_image);
        mProgressBar = findViewById(R.id.activity_indicator);
        mButton = findViewById(R.id.step_action_button);
        // This uses the same id as the base class's mStepNumberImage, so it finds the same view
        // the base shows or hides in each mode. INACTIVE_AFTER below reuses it to show a completed
        // bullet.
        mStepImageView = findViewById(R.id.step_number_image);
    }

    @Override
    public void setCurrentMode(DisplayedMode currentMode) {
        // Base styling is applied first so the per-mode changes below win; in ACTIVE_ERROR, for
        // example, the base shows the step image and hides the number, and nothing here reverses
        // that.
        super.setCurrentMode(currentMode);

        switch (currentMode) {
            case ACTIVE_IDLE:
                mProgressBar.setVisibility(GONE);
                mInformationSection.setVisibility(VISIBLE);
                mImageHintSection.setVisibility(VISIBLE);
                mStepNumberTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                // ACTIVE_IDLE restores the uncompleted texts for the electrode types, replacing
                // any error title and hint that ACTIVE_ERROR put there.
                if (mType == StepperItemProgramManager.ProgramType.ELECTRODE_POSTCHECK) {
                    mTitle.setText(R.string.program_init__electrode_step_post_check_uncompleted_title);
                    mSubtitle.setText(R.string.program_init__electrode_step_post_check_uncompleted_subtitle);
                }

                if (mType == StepperItemProgramManager.ProgramType.ELECTRODE_PRECHECK){
                    mTitle.setText(R.string.program_init__electrode_step_pre_check_uncompleted_title);
                    mSubtitle.setText(R.string.program_init__electrode_step_pre_check_uncompleted_subtitle);
                }

                mSubtitle.setVisibility(VISIBLE);
                break;
            case ACTIVE_CHECKING:
                mProgressBar.setVisibility(VISIBLE);
                mInformationSection.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE hides the hint while keeping its space in the layout,
                // so the section does not collapse while the spinner is showing.
                mImageHintSection.setVisibility(INVISIBLE);
                mSubtitle.setVisibility(VISIBLE);

                if (mType == StepperItemProgramManager.ProgramType.ELECTRODE_POSTCHECK ||
                        mType == StepperItemProgramManager.ProgramType.ELECTRODE_PRECHECK) {
                    mSubtitle.setText(R.string.program_init__electrode_step_hint_checking);
                }

                // For the electrode types the title and subtitle are set back to their uncompleted
                // texts, replacing an error title left by ACTIVE_ERROR.
                if (mType == StepperItemProgramManager.ProgramType.ELECTRODE_POSTCHECK) {
                    mTitle.setText(R.string.program_init__electrode_step_post_check_uncompleted_title);
                    mSubtitle.setText(R.string.program_init__electrode_step_post_check_uncompleted_subtitle);
                }

                if (mType == StepperItemProgramManager.ProgramType.ELECTRODE_PRECHECK){
                    mTitle.setText(R.string.program_init__electrode_step_pre_check_uncompleted_title);
                    mSubtitle.setText(R.string.program_init__electrode_step_pre_check_uncompleted_subtitle);
                }

                if (mType == StepperItemProgramManager.ProgramType.GENERATOR_STATUS) {
                    mSubtitle.setText((R.string.program_init__generator_step_hint_checking));
                }

                break;
            case ACTIVE_ERROR:
                mProgressBar.setVisibility(GONE);
                mInformationSection.setVisibility(VISIBLE);
                mImageHintSection.setVisibility(VISIBLE);
                mSubtitle.setVisibility(VISIBLE);

                // Only the post-check and generator steps get error texts; a pre-check step keeps
                // whatever title and subtitle it already had. For the generator step the picture
                // becomes the generic press-button image, replacing the channel-specific one
                // chosen by updateView until updateView runs again.
                if (mType == StepperItemProgramManager.ProgramType.ELECTRODE_POSTCHECK) {
                    mTitle.setText(R.string.program_init__electrode_step_error_title);
                    mSubtitle.setText(R.string.program_init__electrode_step_hint_place_them);
                } else if (mType == StepperItemProgramManager.ProgramType.GENERATOR_STATUS) {
                    mTitle.setText(R.string.program_init__generator_step_error_title);
                    mSubtitle.setText(R.string.program_init__generator_step_hint_switch_on);

                    mImage.setImageResource(R.drawable.ic_generator_press_button);
                }
                break;
            case INACTIVE_BEFORE:
                // Steps not yet reached hide the whole information area and show a grey numbered
                // bullet instead of the step image.
                mInformationSection.setVisibility(GONE);
                mStepNumberTextView.setVisibility(VISIBLE);
                mStepImageView.setVisibility(GONE);
                mStepNumberTextView.setBackgroundResource(R.drawable.background_rail_step_round_inactive);
                mStepNumberTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mSubtitle.setVisibility(GONE);
                break;

            case INACTIVE_AFTER:
                // Completed steps replace the number with the completed bullet image. Only the
                // generator step gets a completed title; the electrode steps keep their current
                // title.
                mInformationSection.setVisibility(GONE);
                mStepNumberTextView.setVisibility(GONE);
                mStepImageView.setVisibility(VISIBLE);
                mStepImageView.setImageResource(R.drawable.ic_rail_bullet_completed_blue);
                if (mType == StepperItemProgramManager.ProgramType.GENERATOR_STATUS) {
                    mTitle.setText(R.string.program_init__generator_step_completed_title);
                }
                mSubtitle.setVisibility(GONE);
                break;
        }

    }

    @Override
    public void setOnActionPerformedListener(OnActionPerformedListener listener) {
        super.setOnActionPerformedListener(listener);

        // Each call installs a fresh click handler; it reads mOnActionPerformedListener when the
        // tap happens, so it calls the listener most recently set.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnActionPerformedListener.onActionPerformed();
            }
        });
    }

    @Override
    protected void updateView() {
        // The base sets the uncompleted title and subtitle first, and this switch then adds the
        // button label and picture for the same type. DURATION_INPUT has no case here, so its
        // button and picture are left untouched.
        super.updateView();

        switch (mType) {
            case ELECTRODE_PRECHECK:
                mButton.setText(R.string.program_init__electrode_step_pre_check_button);

                // The picture follows the channel list. With both FIRST_CHANNEL and SECOND_CHANNEL
                // the both-channels image is used, and with just one of them the matching
                // single-channel image. A null or empty list, or one holding neither channel,
                // leaves the current picture as it is. For example, [SECOND_CHANNEL] selects the
                // channel 2 install image.
                if (mGeneratorChannels != null) {
                    if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)
                            && mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_install_channel_both);
                    } else if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_install_channel_1);
                    } else if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_install_channel_2);
                    }

                }

                break;
            case GENERATOR_STATUS:
                mButton.setText(R.string.program_init__generator_step_button_check);

                // Same channel rule as the pre-check case, choosing among the press-button
                // pictures.
                if (mGeneratorChannels != null) {
                    if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)
                            && mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_press_button_channel_both);
                    } else if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_press_button_channel_1);
                    } else if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_press_button_channel_2);
                    }
                }
                break;
            case ELECTRODE_POSTCHECK:
                mButton.setText(R.string.program_init__electrode_step_post_check_button);

                // Same channel rule again, choosing among the check pictures.
                if (mGeneratorChannels != null) {
                    if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)
                            && mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_check_channel_both);
                    } else if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_check_channel_1);
                    } else if (mGeneratorChannels.contains(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL)) {
                        mImage.setImageResource(R.drawable.ic_generator_check_channel_2);
                    }
                }
                break;
        }
    }
}
