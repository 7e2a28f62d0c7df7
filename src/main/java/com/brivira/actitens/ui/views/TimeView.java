/*
 * Displays a time as two-digit hours, minutes and seconds with two colon views, all inflated from
 * one layout into this LinearLayout. Colour, text size and typeface are applied to all five text
 * views at once. They come either from XML attributes at construction or from the public setters.
 * Pause is shown by running AnimationFactory's blink animation on the whole view until
 * stopPauseDisplay clears it.
 */
package com.brivira.actitens.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.ui.views.animation.AnimationFactory;

public class TimeView extends LinearLayout {
    private TextView mHours;
    private TextView mMinutes;
    private TextView mSeconds;
    private TextView mFirstColon;
    private TextView mSecondColon;

    /**
     * Code-only construction skips the XML attributes, so the layout's own colour and size stay
     * until a setter is called.
     */
    public TimeView(Context context) {
        super(context);
        init();
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Pads each value to at least two digits without clamping: 7 shows "07" and 125 shows "125".
     */
    public void setDisplayedTime(int hours, int minutes, int seconds) {
        mHours.setText(String.format("%02d", hours));
        mMinutes.setText(String.format("%02d", minutes));
        mSeconds.setText(String.format("%02d", seconds));
    }

    /**
     * The animation is set on this layout, so digits and colons animate together; calling this
     * again replaces the running animation.
     */
    public void startPauseDisplay() {
        this.startAnimation(AnimationFactory.blinkAnimation());
    }

    public void stopPauseDisplay() {
        this.clearAnimation();
    }

    /**
     * Set the displayed color of the view.
     * @param resourceId the id of the color to set
     */
    public void setColor(@ColorRes int resourceId) {
        int color = ContextCompat.getColor(getContext(), resourceId);
        updateColor(color);
    }

    /**
     * Set the displayed text size of the view.
     * @param unit the unit used to set the size
     * @param size the size to set
     */
    public void setTextSize(int unit, float size) {
        updateTextSize(unit, size);
    }

    /**
     * Set the displayed typeface of the view.
     * @param typeface the typeface to set
     */
    public void setTypeface(Typeface typeface) {
        updateTypeface(typeface);
    }

    private void init() {
        inflate(getContext(), R.layout.view_time_display, this);

        mHours = this.findViewById(R.id.hours);
        mMinutes = this.findViewById(R.id.minutes);
        mSeconds = this.findViewById(R.id.seconds);
        mFirstColon = this.findViewById(R.id.first_colon);
        mSecondColon = this.findViewById(R.id.second_colon);
    }

    /**
     * Reads attributes only after inflation so the widget fields exist. A result of 0 from either
     * lookup is treated as unset and leaves the layout's value.
     */
    private void init(AttributeSet attrs) {
        init();
        int inflatedColor = getColor(attrs);
        int inflatedTextSize = getTextSize(attrs);
        if (inflatedColor != 0) {
            updateColor(inflatedColor);
        }
        if (inflatedTextSize != 0) {
            // getDimensionPixelSize has already converted the size to pixels, hence
            // COMPLEX_UNIT_PX.
            updateTextSize(TypedValue.COMPLEX_UNIT_PX, inflatedTextSize);
        }
    }

    private void updateColor(int color) {
        mHours.setTextColor(color);
        mMinutes.setTextColor(color);
        mSeconds.setTextColor(color);
        mFirstColon.setTextColor(color);
        mSecondColon.setTextColor(color);
    }

    private void updateTextSize(int unit, float size) {
        mHours.setTextSize(unit, size);
        mMinutes.setTextSize(unit, size);
        mSeconds.setTextSize(unit, size);
        mFirstColon.setTextSize(unit, size);
        mSecondColon.setTextSize(unit, size);
    }

    private void updateTypeface(Typeface typeface) {
        mHours.setTypeface(typeface);
        mMinutes.setTypeface(typeface);
        mSeconds.setTypeface(typeface);
        mFirstColon.setTypeface(typeface);
        mSecondColon.setTypeface(typeface);
    }

    /**
     * Reads the first entry of the TimeView styleable array, falling back to 0 when the attribute
     * is absent.
     */
    private int getColor(AttributeSet attrs) {
        TypedArray array = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimeView, 0, 0);
        return array.getColor(0, 0);
    }

    /**
     * Reads the second styleable entry as whole pixels, or 0 when it is absent.
     */
    private int getTextSize(AttributeSet attrs) {
        TypedArray array = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TimeView, 0, 0);
        return array.getDimensionPixelSize(1, 0);
    }
}
