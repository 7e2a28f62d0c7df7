/*
 * Compound view pairing an hour wheel (0 to 12) with a minutes wheel in ten-minute steps, and
 * reporting the combined duration in seconds. Both wheels show strings, so a selection is read by
 * parsing the text at the current index, not from the index itself. The minutes list depends on
 * the hour: at 0 hours it starts at "10", so a zero duration can't be picked; at 12 hours only "0"
 * is offered; in between the full 0 to 50 list is used. updateMinutesPicker keeps the minutes
 * wheel in line with the hour, and valueChanged passes each change to the listener along with the
 * previous total held in mOldDuration.
 */
package com.brivira.actitens.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.brivira.actitens.R;

import java.util.Arrays;

public class DurationPicker extends LinearLayout {

    private static final String[] DISPLAYED_HOURS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    private static final String[] DEFAULT_DISPLAYED_MINUTES = {"0", "10", "20", "30", "40", "50"};

    private static final String[] NO_HOUR_DISPLAYED_MINUTES = {"10", "20", "30", "40", "50"};

    private ActiTensNumberPicker mHourPicker;

    private ActiTensNumberPicker mMinutesPicker;

    private DurationPicker.OnValueChangeListener mOnValueChangedListener;

    /**
     * Last total reported, in seconds; it becomes the oldVal passed to the listener on the next
     * change.
     */
    private int mOldDuration = 0;

    public DurationPicker(Context context) {
        super(context);
        init();
    }

    public DurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Example: hour "1" and minutes "20" give 3600 + 1200 = 4800 seconds.
     */
    public int getInputedSeconds() {
        return getSelectedHours()*3600 + getSelectedMinutes()*60;
    }

    public DurationPicker.OnValueChangeListener getOnValueChangedListener() {
        return mOnValueChangedListener;
    }

    public void setOnValueChangedListener(DurationPicker.OnValueChangeListener onValueChangedListener) {
        mOnValueChangedListener = onValueChangedListener;
    }

    /**
     * Minutes are rounded to the nearest ten. Example: 4500 s is 75 minutes, which rounds to 80,
     * so 1 hour and 20 minutes; 3540 s rounds to 1 hour. Seconds past 12 hours are not clamped
     * here.
     */
    public void setDuration(int seconds) {
        // seconds / 60 is integer division, so leftover seconds are dropped before rounding: 1195
        // s gives 19, then 1.9 rounds to 2, giving 20 minutes.
        int minutes = (int)Math.round(seconds / 60 / 10.0) * 10;
        int hours = minutes / 60;
        minutes %= 60;

        // The old hour is read first so updateMinutesPicker can tell whether the wheel is leaving
        // 0 hours. The minutes list must be switched before the indexOf lookup, because the lookup
        // searches whichever list is then displayed. setDuration does not call valueChanged, so
        // the listener is not notified and mOldDuration keeps its previous value.
        int oldHourValue = mHourPicker.getValue();
        mHourPicker.setValue(hours);

        updateMinutesPicker(oldHourValue, mHourPicker.getValue());

        int minutesIndex = Arrays.asList(mMinutesPicker.getDisplayedValues()).indexOf(minutes+"");
        mMinutesPicker.setValue(minutesIndex);

    }

    private void init() {
        inflate();
        setUpPickers();
        addListenersToPickers();

        // Seeds mOldDuration with the starting total of 2400 s, because no listener can be
        // attached yet while the constructor is running.
        valueChanged();
    }

    private void inflate() {
        inflate(getContext(), R.layout.view_duration_picker, this);

        mHourPicker = findViewById(R.id.hours_number_picker);
        mMinutesPicker = findViewById(R.id.minutes_number_picker);
    }

    private void setUpPickers() {
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(DISPLAYED_HOURS.length - 1);
        mHourPicker.setDisplayedValues(DISPLAYED_HOURS);
        mHourPicker.setWrapSelectorWheel(false);
        mHourPicker.setValue(0);

        mMinutesPicker.setMinValue(0);
        mMinutesPicker.setMaxValue(NO_HOUR_DISPLAYED_MINUTES.length - 1);
        mMinutesPicker.setDisplayedValues(NO_HOUR_DISPLAYED_MINUTES);
        mMinutesPicker.setWrapSelectorWheel(false);
        // Index 3 of the no-hour list is "40", so a new picker starts at 0 h 40 min.
        mMinutesPicker.setValue(3);
    }

    private void addListenersToPickers() {
        mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                updateMinutesPicker(oldVal, newVal);
                valueChanged();
            }
        });

        mMinutesPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                valueChanged();
            }
        });
    }

    private void valueChanged() {
        int duration = getInputedSeconds();
        if(mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChange(this, mOldDuration, duration);
        }

        mOldDuration = duration;
    }

    private void updateMinutesPicker(int oldVal, int newVal) {
        if (newVal == 0) {
            // The index is saved before the reset so the same minutes can be mapped into the new
            // list when coming down from a nonzero hour. The value is set to 0 before the shorter
            // list is installed, so the current index always falls inside the list that is shown.
            int minutesIndex = mMinutesPicker.getValue();
            mMinutesPicker.setValue(0);
            mMinutesPicker.setDisplayedValues(NO_HOUR_DISPLAYED_MINUTES);
            mMinutesPicker.setMinValue(0);
            mMinutesPicker.setMaxValue(NO_HOUR_DISPLAYED_MINUTES.length - 1);
            mMinutesPicker.setWrapSelectorWheel(false);

            if(oldVal > 0) {
                // Leaving 1 hour keeps the same minutes: index k in the default list ("0", "10",
                // ...) becomes k-1 in the no-hour list.
                mMinutesPicker.setValue(minutesIndex - 1);
            }
        }
        else if(newVal == DISPLAYED_HOURS.length - 1) {
            // At 12 hours the range shrinks to index 0 of the default list, "0" minutes.
            mMinutesPicker.setValue(0);
            mMinutesPicker.setDisplayedValues(DEFAULT_DISPLAYED_MINUTES);
            mMinutesPicker.setMinValue(0);
            mMinutesPicker.setMaxValue(0);
            mMinutesPicker.setWrapSelectorWheel(false);
        }
        else {
            // From 1 to 11 hours, the full list is installed only if it isn't already shown, which
            // is detected by its max index of 5. Moving between two middle hours leaves the chosen
            // minutes alone, while coming from 0 or 12 hours resets them to "0".
            int maxValue = mMinutesPicker.getMaxValue();
            if (maxValue != DEFAULT_DISPLAYED_MINUTES.length - 1) {
                mMinutesPicker.setMinValue(0);
                mMinutesPicker.setDisplayedValues(DEFAULT_DISPLAYED_MINUTES);
                mMinutesPicker.setMaxValue(DEFAULT_DISPLAYED_MINUTES.length - 1);
                mMinutesPicker.setWrapSelectorWheel(false);

                mMinutesPicker.setValue(0);
            }
        }
    }

    private int getSelectedHours() {
        // In the hour list the text at index i is i itself, so this equals the picker's value.
        return Integer.parseInt(mHourPicker.getDisplayedValues()[mHourPicker.getValue()]);
    }

    private int getSelectedMinutes() {
        // The result depends on the active list: index 0 reads "10" at 0 hours and "0" otherwise.
        return Integer.parseInt(mMinutesPicker.getDisplayedValues()[mMinutesPicker.getValue()]);
    }

    public interface OnValueChangeListener {

        /**
         * oldVal and newVal are totals in seconds, not picker indices.
         */
        void onValueChange(DurationPicker picker, int oldVal, int newVal);
    }
}
