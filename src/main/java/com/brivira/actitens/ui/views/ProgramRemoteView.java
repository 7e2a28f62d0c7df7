/*
 * Renders a two-channel remote: intensity bars with mA labels, plus and minus buttons, play/pause,
 * stop and a lock switch. Every tap goes to one OnButtonPressedListener supplied by the owner. The
 * owner pushes state back in through setIntensityForChannel, enableButton, setLockSwitchChecked,
 * setChannelAvailability and the play/pause icon swaps. The only state the view keeps is
 * mButtonsLocked and the channel list. Widget fields are filled by ButterKnife during init, so
 * every public method relies on the constructor having finished.
 */
package com.brivira.actitens.ui.views;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivira.actitens.R;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProgramRemoteView extends LinearLayout {
    public static final String TAG = "ActiProgramRemoteView";

    /**
     * Filled by ProgramRemoteView_ViewBinding during init and nulled again by its unbind.
     */
    @BindView (R.id.lock_intensity_switch)
    SwitchCompat mIntensityLockButton;
    @BindView (R.id.intensity_one_hint)
    TextView mIntensityOneHint;
    @BindView (R.id.intensity_one_plus_button)
    ImageButton mChannelOneIntensityPlusButton;
    @BindView (R.id.intensity_one_plus_overlay)
    Button mChannelOneIntensityPlusOverlay;
    @BindView (R.id.intensity_one_minus_button)
    ImageButton mChannelOneIntensityMinusButton;
    @BindView (R.id.channel_one_intensity_progress_bar)
    ProgressBar mChannelOneIntensityProgressBar;
    @BindView (R.id.channel_one_intensity_label)
    TextView mChannelOneIntensityLabel;
    @BindView (R.id.channel_one_disabled_label)
    TextView mChannelOneDisabledLabel;
    @BindView (R.id.intensity_two_hint)
    TextView mIntensityTwoHint;
    @BindView (R.id.intensity_two_plus_button)
    ImageButton mChannelTwoIntensityPlusButton;
    @BindView (R.id.intensity_two_plus_overlay)
    Button mChannelTwoIntensityPlusOverlay;
    @BindView (R.id.intensity_two_minus_button)
    ImageButton mChannelTwoIntensityMinusButton;
    @BindView (R.id.channel_two_intensity_progress_bar)
    ProgressBar mChannelTwoIntensityProgressBar;
    @BindView (R.id.channel_two_intensity_label)
    TextView mChannelTwoIntensityLabel;
    @BindView (R.id.channel_two_disabled_label)
    TextView mChannelTwoDisabledLabel;
    @BindView (R.id.stop_program)
    ImageButton mStopButton;
    @BindView (R.id.play_pause_program)
    ImageButton mPlayPauseButton;

    /**
     * Must be set before the lock switch or either overlay can be tapped, because those paths call
     * it without a null check; the other click handlers skip a null listener.
     */
    private OnButtonPressedListener mOnButtonPressedListener;

    /**
     * Replaced as a whole by setChannelAvailability; starts with both channels.
     */
    private List<GeneratorChannel> mChannels = new ArrayList<>(Arrays.asList(GeneratorChannel.FIRST_CHANNEL, GeneratorChannel.SECOND_CHANNEL));
    /**
     * The inverse of the lock switch's checked state, so a checked switch means increases are
     * allowed and an unchecked one means plus taps are dropped.
     */
    private boolean mButtonsLocked;

    /**
     * Only reports user toggles; this view's lock state changes only when setLockSwitchChecked is
     * called.
     */
    private CompoundButton.OnCheckedChangeListener mOnLockSwitchCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mOnButtonPressedListener.onLockButtonPressed();
        }
    };

    /**
     * Picks which widget set a call updates; GeneratorChannel is read only by
     * setChannelAvailability.
     */
    public enum Channel {
        FIRST_CHANNEL,
        SECOND_CHANNEL
    }

    public enum IntensityButton {
        PLUS,
        MINUS
    }

    /**
     * Increase callbacks fire only while unlocked; while locked, taps on the overlays report
     * onChannelIncreaseDisabledButtonClicked instead.
     */
    public interface OnButtonPressedListener {
        void onFirstChannelIncreaseButtonClicked();
        void onFirstChannelDecreaseButtonClicked();
        void onSecondChannelIncreaseButtonClicked();
        void onSecondChannelDecreaseButtonClicked();
        void onStartPausePressed();
        void onStopPressed();
        void onLockButtonPressed();
        void onChannelIncreaseDisabledButtonClicked();
    }

    /**
     * Each constructor ends in init, which inflates and binds the widgets.
     */
    public ProgramRemoteView(Context context) {
        super(context);
        init();
    }

    public ProgramRemoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgramRemoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void switchToPauseButton() {
        mPlayPauseButton.setImageResource(R.drawable.ic_action_pause);
    }

    public void switchToPlayButton() {
        mPlayPauseButton.setImageResource(R.drawable.ic_action_play);
    }

    /**
     * Clamps intensity into 0..maximum, then sets the bar's maximum and progress and rewrites the
     * label. For example, intensity 130 with maximum 120 draws a full bar labelled 60, and -4
     * draws 0. A null channel matches no branch, so nothing is drawn.
     */
    public void setIntensityForChannel(Channel channel, int intensity, int maximum) {
        ProgressBar progressBar = null;
        TextView intensityLabel = null;

        if (intensity > maximum) {
            intensity = maximum;
        } else if (intensity < 0) {
            intensity = 0;
        }

        if (channel == Channel.FIRST_CHANNEL) {
            progressBar = mChannelOneIntensityProgressBar;
            intensityLabel = mChannelOneIntensityLabel;
        } else if (channel == Channel.SECOND_CHANNEL) {
            progressBar = mChannelTwoIntensityProgressBar;
            intensityLabel = mChannelTwoIntensityLabel;
        }
        if (progressBar != null && intensityLabel != null) {
            progressBar.setMax(maximum);
            progressBar.setProgress(intensity);
            intensityLabel.setText(getIntensityLabel(intensity));
        }
    }

    /**
     * A disabled button is dimmed to half opacity and made non-clickable, so its bound handler
     * cannot fire. A null button or channel changes nothing.
     */
    public void enableButton(IntensityButton button, Channel channel, boolean enabled) {
        ImageButton intensityButton = null;
        if (channel == Channel.FIRST_CHANNEL) {
            if (button == IntensityButton.MINUS) {
                intensityButton = mChannelOneIntensityMinusButton;
            } else if (button == IntensityButton.PLUS) {
                intensityButton = mChannelOneIntensityPlusButton;
            }
        } else if (channel == Channel.SECOND_CHANNEL) {
            if (button == IntensityButton.MINUS) {
                intensityButton = mChannelTwoIntensityMinusButton;
            } else if (button == IntensityButton.PLUS) {
                intensityButton = mChannelTwoIntensityPlusButton;
            }
        }

        if (intensityButton != null) {
            if (enabled) {
                intensityButton.setAlpha(1f);
                intensityButton.setClickable(true);
            } else {
                intensityButton.setAlpha(0.5f);
                intensityButton.setClickable(false);
            }
        }
    }

    public void enableLockSwitch(boolean enabled) {
        mIntensityLockButton.setEnabled(enabled);
        mIntensityLockButton.setAlpha(enabled? 1f: 0.5f);
    }

    public OnButtonPressedListener getOnButtonPressedListener() {
        return mOnButtonPressedListener;
    }

    public void setOnButtonPressedListener(OnButtonPressedListener onButtonPressedListener) {
        mOnButtonPressedListener = onButtonPressedListener;
    }

    /**
     * Sets the switch to match the owner's state and stores the inverse as the lock flag.
     */
    public void setLockSwitchChecked(boolean checked) {
        mButtonsLocked = !checked;

        // The listener is detached around setChecked so this programmatic change does not call
        // onLockButtonPressed back into the owner. It is reattached afterwards for real user
        // toggles.
        mIntensityLockButton.setOnCheckedChangeListener(null);
        mIntensityLockButton.setChecked(checked);
        mIntensityLockButton.setOnCheckedChangeListener(mOnLockSwitchCheckedChangeListener);

        // Overlays are visible only while locked, so their taps report a disabled increase.
        mChannelOneIntensityPlusOverlay.setVisibility(checked? View.GONE: View.VISIBLE);
        mChannelTwoIntensityPlusOverlay.setVisibility(checked? View.GONE: View.VISIBLE);
    }

    /**
     * Inflates into this layout itself before ButterKnife.bind(this) runs
     * ProgramRemoteView_ViewBinding. The calls below touch bound fields, so this order is
     * required.
     */
    private void init() {
        inflate(getContext(), R.layout.view_program_remote, this);
        ButterKnife.bind(this);

        // Bars start empty with a maximum of 120 until setIntensityForChannel supplies a maximum.
        mChannelOneIntensityProgressBar.setMax(120);
        mChannelOneIntensityProgressBar.setProgress(0);

        mChannelTwoIntensityProgressBar.setMax(120);
        mChannelTwoIntensityProgressBar.setProgress(0);

        mIntensityLockButton.setOnCheckedChangeListener(mOnLockSwitchCheckedChangeListener);
        // Starts unlocked whatever the switch's inflated state is, until the first
        // setLockSwitchChecked call.
        mButtonsLocked = false;
    }

    /**
     * Acts on this layout's own alpha and enabled flag; the button clickability set by
     * enableButton is left as it was.
     */
    public void lock(boolean lock) {
        if (lock) {
            setAlpha(0.5f);
            setEnabled(false);
        } else {
            setAlpha(1f);
            setEnabled(true);
        }
    }

    /**
     * Hides every channel control and shows both disabled labels first. Each channel's controls
     * and hint are then revealed only if its GeneratorChannel is in the list. An empty list
     * therefore leaves both disabled labels showing, and duplicate entries change nothing.
     */
    public void setChannelAvailability(List<GeneratorChannel> channels) {
        mChannels = channels;
        mChannelTwoDisabledLabel.setVisibility(View.VISIBLE);
        mChannelTwoIntensityMinusButton.setVisibility(View.GONE);
        mChannelTwoIntensityPlusButton.setVisibility(View.GONE);
        mChannelTwoIntensityProgressBar.setVisibility(View.GONE);
        mChannelTwoIntensityLabel.setVisibility(View.GONE);
        mIntensityOneHint.setVisibility(View.GONE);
        mChannelOneDisabledLabel.setVisibility(View.VISIBLE);
        mChannelOneIntensityMinusButton.setVisibility(View.GONE);
        mChannelOneIntensityPlusButton.setVisibility(View.GONE);
        mChannelOneIntensityProgressBar.setVisibility(View.GONE);
        mChannelOneIntensityLabel.setVisibility(View.GONE);
        mIntensityTwoHint.setVisibility(View.GONE);

        if (mChannels.contains(GeneratorChannel.FIRST_CHANNEL)) {
            mChannelOneDisabledLabel.setVisibility(View.GONE);
            mChannelOneIntensityMinusButton.setVisibility(View.VISIBLE);
            mChannelOneIntensityPlusButton.setVisibility(View.VISIBLE);
            mChannelOneIntensityProgressBar.setVisibility(View.VISIBLE);
            mChannelOneIntensityLabel.setVisibility(View.VISIBLE);
            mIntensityOneHint.setVisibility(View.VISIBLE);
        }

        if (mChannels.contains(GeneratorChannel.SECOND_CHANNEL)) {
            mChannelTwoDisabledLabel.setVisibility(View.GONE);
            mChannelTwoIntensityMinusButton.setVisibility(View.VISIBLE);
            mChannelTwoIntensityPlusButton.setVisibility(View.VISIBLE);
            mChannelTwoIntensityProgressBar.setVisibility(View.VISIBLE);
            mChannelTwoIntensityLabel.setVisibility(View.VISIBLE);
            mIntensityTwoHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows half the raw intensity, formatted for the device locale with at most one decimal. For
     * example, 25 gives "12.5" ("12,5" where a comma is the decimal sign), and 24 gives "12". The
     * span starts right after the number and covers the three characters "\nmA", drawing them at
     * 60% size.
     */
    private SpannableString getIntensityLabel(int intensity) {
        Locale locale = getResources().getConfiguration().locale;
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        format.applyPattern("#.#");
        String numericValue = format.format(intensity * 0.5);
        String displayedLabel = numericValue + "\nmA";

        SpannableString spannableString = new SpannableString(displayedLabel);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), numericValue.length(), numericValue.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Decreases are forwarded even while locked; only increases are gated.
     */
    @OnClick (R.id.intensity_one_minus_button)
    public void onChannelOneIntensityMinusButtonClicked() {
        if (mOnButtonPressedListener != null) {
            mOnButtonPressedListener.onFirstChannelDecreaseButtonClicked();
        }
    }

    @OnClick (R.id.intensity_one_plus_button)
    public void onChannelOneIntensityPlusButtonClicked() {
        // Dropped while locked, even though the button's look is controlled separately by
        // enableButton.
        if (mOnButtonPressedListener != null && !mButtonsLocked) {
            mOnButtonPressedListener.onFirstChannelIncreaseButtonClicked();
        }
    }

    @OnClick (R.id.intensity_two_minus_button)
    public void onChannelTwoIntensityMinusButtonClicked() {
        if (mOnButtonPressedListener != null) {
            mOnButtonPressedListener.onSecondChannelDecreaseButtonClicked();
        }
    }

    @OnClick (R.id.intensity_two_plus_button)
    public void onChannelTwoIntensityPlusButtonClicked() {
        if (mOnButtonPressedListener != null && !mButtonsLocked) {
            mOnButtonPressedListener.onSecondChannelIncreaseButtonClicked();
        }
    }

    @OnClick (R.id.play_pause_program)
    public void onPlayPauseButtonClicked() {
        if (mOnButtonPressedListener != null) {
            mOnButtonPressedListener.onStartPausePressed();
        }
    }

    @OnClick (R.id.stop_program)
    public void onStopButtonClicked() {
        if (mOnButtonPressedListener != null) {
            mOnButtonPressedListener.onStopPressed();
        }
    }

    /**
     * Forwards without checking the lock; the overlay is visible only after
     * setLockSwitchChecked(false).
     */
    @OnClick (R.id.intensity_one_plus_overlay)
    public void onChannelOneIntensityPlusOverlayClicked() {
        mOnButtonPressedListener.onChannelIncreaseDisabledButtonClicked();
    }

    @OnClick (R.id.intensity_two_plus_overlay)
    public void onChannelTwoIntensityPlusOverlayClicked() {
        mOnButtonPressedListener.onChannelIncreaseDisabledButtonClicked();
    }
}
