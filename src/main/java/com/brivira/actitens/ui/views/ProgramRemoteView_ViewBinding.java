/*
 * Connects ProgramRemoteView's annotated fields and click methods to the inflated widgets. The
 * constructor finds each id under the source view, checks its type and stores it in the target
 * field. For clickable views it also installs a debounced listener that calls the matching target
 * method. Those eight views are kept in private fields so unbind can detach their listeners.
 * unbind clears every target field and listener and works once per instance; a second call throws.
 */
package com.brivira.actitens.ui.views;

import android.support.annotation.CallSuper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivira.actitens.R;

public class ProgramRemoteView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null marks an instance that is already
     * unbound.
     */
    private ProgramRemoteView target;

    /**
     * Kept only for views that carry click listeners, so unbind can remove them; views bound only
     * to fields need no copy here.
     */
    private View viewIntensityOneMinusButton;
    private View viewIntensityOnePlusButton;
    private View viewIntensityOnePlusOverlay;
    private View viewIntensityTwoMinusButton;
    private View viewIntensityTwoPlusButton;
    private View viewIntensityTwoPlusOverlay;
    private View viewStopProgram;
    private View viewPlayPauseProgram;

    /**
     * Uses the target as its own search root, which works because ProgramRemoteView inflates its
     * layout into itself before ButterKnife.bind(this) is called.
     */
    @android.support.annotation.UiThread
    public ProgramRemoteView_ViewBinding(ProgramRemoteView target) {
        this(target, target);
    }

    @android.support.annotation.UiThread
    public ProgramRemoteView_ViewBinding(final ProgramRemoteView target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found untyped so the listener can attach, then
        // cast for the field.
        View view;
        target.mIntensityLockButton = Utils.findRequiredViewAsType(source, R.id.lock_intensity_switch, "field 'mIntensityLockButton'", SwitchCompat.class);
        target.mIntensityOneHint = Utils.findRequiredViewAsType(source, R.id.intensity_one_hint, "field 'mIntensityOneHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.intensity_one_plus_button, "field 'mChannelOneIntensityPlusButton' and method 'onChannelOneIntensityPlusButtonClicked'");
        target.mChannelOneIntensityPlusButton = Utils.castView(view, R.id.intensity_one_plus_button, "field 'mChannelOneIntensityPlusButton'", ImageButton.class);
        viewIntensityOnePlusButton = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its re-enable post, so a rapid double tap reaches ProgramRemoteView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChannelOneIntensityPlusButtonClicked();
            }
        });
        // The overlay's tap goes to onChannelOneIntensityPlusOverlayClicked, the path that reports
        // a disabled increase.
        view = Utils.findRequiredView(source, R.id.intensity_one_plus_overlay, "field 'mChannelOneIntensityPlusOverlay' and method 'onChannelOneIntensityPlusOverlayClicked'");
        target.mChannelOneIntensityPlusOverlay = Utils.castView(view, R.id.intensity_one_plus_overlay, "field 'mChannelOneIntensityPlusOverlay'", Button.class);
        viewIntensityOnePlusOverlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChannelOneIntensityPlusOverlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.intensity_one_minus_button, "field 'mChannelOneIntensityMinusButton' and method 'onChannelOneIntensityMinusButtonClicked'");
        target.mChannelOneIntensityMinusButton = Utils.castView(view, R.id.intensity_one_minus_button, "field 'mChannelOneIntensityMinusButton'", ImageButton.class);
        viewIntensityOneMinusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChannelOneIntensityMinusButtonClicked();
            }
        });
        // Bars, labels and hints have no click handler, so they are found and typed in one step
        // and are not remembered for unbind.
        target.mChannelOneIntensityProgressBar = Utils.findRequiredViewAsType(source, R.id.channel_one_intensity_progress_bar, "field 'mChannelOneIntensityProgressBar'", ProgressBar.class);
        target.mChannelOneIntensityLabel = Utils.findRequiredViewAsType(source, R.id.channel_one_intensity_label, "field 'mChannelOneIntensityLabel'", TextView.class);
        target.mChannelOneDisabledLabel = Utils.findRequiredViewAsType(source, R.id.channel_one_disabled_label, "field 'mChannelOneDisabledLabel'", TextView.class);
        target.mIntensityTwoHint = Utils.findRequiredViewAsType(source, R.id.intensity_two_hint, "field 'mIntensityTwoHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.intensity_two_plus_button, "field 'mChannelTwoIntensityPlusButton' and method 'onChannelTwoIntensityPlusButtonClicked'");
        target.mChannelTwoIntensityPlusButton = Utils.castView(view, R.id.intensity_two_plus_button, "field 'mChannelTwoIntensityPlusButton'", ImageButton.class);
        viewIntensityTwoPlusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChannelTwoIntensityPlusButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.intensity_two_plus_overlay, "field 'mChannelTwoIntensityPlusOverlay' and method 'onChannelTwoIntensityPlusOverlayClicked'");
        target.mChannelTwoIntensityPlusOverlay = Utils.castView(view, R.id.intensity_two_plus_overlay, "field 'mChannelTwoIntensityPlusOverlay'", Button.class);
        viewIntensityTwoPlusOverlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChannelTwoIntensityPlusOverlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.intensity_two_minus_button, "field 'mChannelTwoIntensityMinusButton' and method 'onChannelTwoIntensityMinusButtonClicked'");
        target.mChannelTwoIntensityMinusButton = Utils.castView(view, R.id.intensity_two_minus_button, "field 'mChannelTwoIntensityMinusButton'", ImageButton.class);
        viewIntensityTwoMinusButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChannelTwoIntensityMinusButtonClicked();
            }
        });
        target.mChannelTwoIntensityProgressBar = Utils.findRequiredViewAsType(source, R.id.channel_two_intensity_progress_bar, "field 'mChannelTwoIntensityProgressBar'", ProgressBar.class);
        target.mChannelTwoIntensityLabel = Utils.findRequiredViewAsType(source, R.id.channel_two_intensity_label, "field 'mChannelTwoIntensityLabel'", TextView.class);
        target.mChannelTwoDisabledLabel = Utils.findRequiredViewAsType(source, R.id.channel_two_disabled_label, "field 'mChannelTwoDisabledLabel'", TextView.class);
        // Stop and play/pause follow the same pattern, each routed to its own target method.
        view = Utils.findRequiredView(source, R.id.stop_program, "field 'mStopButton' and method 'onStopButtonClicked'");
        target.mStopButton = Utils.castView(view, R.id.stop_program, "field 'mStopButton'", ImageButton.class);
        viewStopProgram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStopButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.play_pause_program, "field 'mPlayPauseButton' and method 'onPlayPauseButtonClicked'");
        target.mPlayPauseButton = Utils.castView(view, R.id.play_pause_program, "field 'mPlayPauseButton'", ImageButton.class);
        viewPlayPauseProgram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayPauseButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramRemoteView target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind fail with
        // IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this, any ProgramRemoteView method that touches a widget throws
        // NullPointerException.
        target.mIntensityLockButton = null;
        target.mIntensityOneHint = null;
        target.mChannelOneIntensityPlusButton = null;
        target.mChannelOneIntensityPlusOverlay = null;
        target.mChannelOneIntensityMinusButton = null;
        target.mChannelOneIntensityProgressBar = null;
        target.mChannelOneIntensityLabel = null;
        target.mChannelOneDisabledLabel = null;
        target.mIntensityTwoHint = null;
        target.mChannelTwoIntensityPlusButton = null;
        target.mChannelTwoIntensityPlusOverlay = null;
        target.mChannelTwoIntensityMinusButton = null;
        target.mChannelTwoIntensityProgressBar = null;
        target.mChannelTwoIntensityLabel = null;
        target.mChannelTwoDisabledLabel = null;
        target.mStopButton = null;
        target.mPlayPauseButton = null;

        // Each listener captures target, so it is removed before the view reference is dropped;
        // otherwise the view would keep calling into the unbound target.
        viewIntensityOnePlusButton.setOnClickListener(null);
        viewIntensityOnePlusButton = null;
        viewIntensityOnePlusOverlay.setOnClickListener(null);
        viewIntensityOnePlusOverlay = null;
        viewIntensityOneMinusButton.setOnClickListener(null);
        viewIntensityOneMinusButton = null;
        viewIntensityTwoPlusButton.setOnClickListener(null);
        viewIntensityTwoPlusButton = null;
        viewIntensityTwoPlusOverlay.setOnClickListener(null);
        viewIntensityTwoPlusOverlay = null;
        viewIntensityTwoMinusButton.setOnClickListener(null);
        viewIntensityTwoMinusButton = null;
        viewStopProgram.setOnClickListener(null);
        viewStopProgram = null;
        viewPlayPauseProgram.setOnClickListener(null);
        viewPlayPauseProgram = null;
    }
}
