package com.brivira.actitens.ui.views.stepper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.manager.stepper.StepperItemManager;

/**
 * Custom stepper item View
 *
 * @param <T> Type associated with this stepper item.
 */
public abstract class StepperStepView<T extends StepperItemManager.Type> extends LinearLayout {

    /**
     * Holds the last listener passed to setOnActionPerformedListener; stays null until one is set,
     * so subclasses must not fire it before then.
     */
    protected OnActionPerformedListener mOnActionPerformedListener;
    protected TextView mTitle;
    protected TextView mSubtitle;
    protected View mRail;
    protected LinearLayout mVariableZone;
    protected ImageButton mInformationButton;
    protected TextView mStepNumberTextView;
    protected ImageView mStepNumberImage;
    /**
     * Null until setType is called, and switching on a null enum throws, so subclasses should
     * switch on it only after setType.
     */
    protected T mType;
    protected DisplayedMode mCurrentMode;
    /**
     * Only read by the inactive modes, so setLastItem should be called before setCurrentMode for
     * the rail to hide on the last step.
     */
    protected boolean mLastItem;

    public StepperStepView(Context context) {
        super(context);
        // Both constructors call the overridable init, so subclass overrides run before the
        // subclass's own field initializers; subclass fields must not have initializers or they
        // would overwrite what init found.
        init();
    }

    public StepperStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Initiate view
     */
    protected void init() {
        // Attaches the shared layout to this view itself, so every child looked up below belongs
        // to it; subclasses add their own content into the variable zone after this.
        inflate(getContext(), R.layout.stepper_item, this);

        mTitle = findViewById(R.id.step_title);
        mSubtitle = findViewById(R.id.step_subtitle);
        mRail = findViewById(R.id.rail);
        mStepNumberImage = findViewById(R.id.step_number_image);
        mStepNumberTextView = findViewById(R.id.step_number_label);
        mVariableZone = findViewById(R.id.variable_zone);
        mInformationButton = findViewById(R.id.info_button);
        // The rail starts visible; setLastItem or the inactive modes hide it later.
        mRail.setVisibility(VISIBLE);
    }

    // PUBLIC API

    /**
     * Used to indicate whether or not the stepper item is the last one of the stepper.
     * @param lastItem {@code true} to indicate that it is the last item, else {@code false}.
     */
    public void setLastItem(boolean lastItem) {
        mLastItem = lastItem;

        if (lastItem) {
            // GONE rather than INVISIBLE so the last step takes no space for a connector below it.
            mRail.setVisibility(GONE);
        } else {
            mRail.setVisibility(VISIBLE);
        }
    }
    /**
     * Use this method to customize the view according to the type associated.
     * The stepper item view UI depends on its type.
     * @param type
     */
    public abstract void setType(T type);


    /**
     * Use this method to indicate the stepper item state
     *
     * @param currentMode
     * @see DisplayedMode
     */
    public void setCurrentMode(DisplayedMode currentMode) {
        // Each mode sets only some properties, so anything a mode leaves untouched keeps the value
        // from the previous mode; the order of mode changes affects the result.
        mCurrentMode = currentMode;

        switch (currentMode) {
            case ACTIVE_IDLE:
                mTitle.setTextSize(14);
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.87f);
                mRail.setVisibility(VISIBLE);
                break;
            case ACTIVE_CHECKING:
                // This white color is overwritten two lines below, so the title ends up black in
                // this mode.
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.87f);
                mStepNumberImage.setVisibility(GONE);
                mStepNumberTextView.setVisibility(VISIBLE);
                mRail.setVisibility(VISIBLE);
                break;
            // Only the title color and typeface change here; the size and alpha stay as the
            // previous mode left them.
            case ACTIVE_ERROR:
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                mStepNumberImage.setVisibility(VISIBLE);
                mStepNumberTextView.setVisibility(GONE);
                mRail.setVisibility(VISIBLE);
                break;
            case INACTIVE_BEFORE:
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.23f);
                mStepNumberImage.setVisibility(GONE);
                mStepNumberTextView.setVisibility(VISIBLE);
                // Inactive modes hide the rail only on the last step and never show it again, so a
                // rail hidden earlier stays hidden here.
                if (mLastItem) {
                    mRail.setVisibility(GONE);
                }
                break;
            case INACTIVE_AFTER:
                mTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                mTitle.setAlpha(0.23f);
                mStepNumberImage.setVisibility(GONE);
                mStepNumberTextView.setVisibility(VISIBLE);
                // Only the INACTIVE_AFTER mode hides the information button; other modes leave its
                // visibility to setInformationButtonVisible.
                mInformationButton.setVisibility(GONE);
                if (mLastItem) {
                    mRail.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Display or hide the top right information icon.
     * @param visible {@code true} to display the information button, else {@code false}.
     */
    public void setInformationButtonVisible(boolean visible) {
        if (visible) {
            mInformationButton.setVisibility(VISIBLE);
        } else {
            mInformationButton.setVisibility(GONE);
        }
    }

    /**
     * Defines the listener to call when the stepper item view top right information button is pressed.
     * @param l
     */
    public void setInformationButtonListener(OnClickListener l) {
        mInformationButton.setOnClickListener(l);
    }

    /**
     * Set the listener to call when the stepper item view action button is pressed.
     * @param listener
     */
    public void setOnActionPerformedListener(OnActionPerformedListener listener) {
        mOnActionPerformedListener = listener;
    }

    /**
     * Set which step number should be displayed.
     * @param step value
     */
    public void setDisplayedStep(int step) {
        // Any int is shown as-is, including zero or negative values.
        mStepNumberTextView.setText(String.valueOf(step));
    }

    // LISTENER

    /**
     * Listener called when the button inside the variable zone is pressed.
     */
    public interface OnActionPerformedListener {
        void onActionPerformed();
    }

    // ENUMERATIONS

    /**
     * Stepper step view states for the step item view.
     */
    public enum DisplayedMode {
        INACTIVE_BEFORE,
        INACTIVE_AFTER,

        ACTIVE_IDLE,
        ACTIVE_CHECKING,
        ACTIVE_ERROR,
    }
}
