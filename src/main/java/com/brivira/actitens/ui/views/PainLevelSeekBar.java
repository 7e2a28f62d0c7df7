/*
 * Seek bar for a pain level from 0 to 10 that draws its own labels: the current value in white
 * over the thumb, a caption under each step, and a blue square at each step at or above the
 * current level. The view registers itself as the framework listener, keeps any outside listener
 * privately and forwards each event to it. In threshold mode, this lets onProgressChanged raise a
 * progress of 0 to 1 before the outside listener sees it. Threshold mode comes from the first
 * attribute of the PainLevelSeekBar styleable and is set at construction.
 */
package com.brivira.actitens.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.brivira.actitens.R;
import com.brivira.actitens.utilities.Utilities;

public class PainLevelSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /**
     * Eleven positions, 0 through 10, so the maximum progress is 10 and drawing splits the width
     * into 10 gaps.
     */
    private static final int NUMBER_OF_STEPS = 11;

    private SeekBar.OnSeekBarChangeListener mPrivateOnSeekBarChangeListener;
    private Paint mPainPaint;
    private Paint mTextPaint;
    private Paint mTextCaptionPaint;
    private RectF mStepIndicator;
    private boolean mThresholdMode;

    private int mThumbTextSize;
    private int mCaptionTextSize;

    public PainLevelSeekBar(Context context) {
        super(context);
        initialize(false);
    }

    public PainLevelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(isThresholdModeSet(attrs));
    }

    public PainLevelSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(isThresholdModeSet(attrs));
    }

    /**
     * Labels are drawn after the framework has drawn the track and thumb, so they appear on top.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect progressBounds = getProgressDrawable().getBounds();
        Rect thumbBounds = getThumb().getBounds();
        int progress = getProgress();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int progressHeight = progressBounds.bottom - progressBounds.top;
        int thumbHeight = thumbBounds.bottom - thumbBounds.top;
        // width / 10 is integer division, so space is a whole number: a 305 px wide track gives
        // 30, placing step 10 at x = 300.
        float space = width / (NUMBER_OF_STEPS - 1);
        int captionOffsetFactor = 2;

        canvas.save();
        // Moves the origin to the left padding and the top of the vertically centred track, so y =
        // 0 is the track top and x = i * space is step i.
        canvas.translate(getPaddingLeft(), getPaddingTop() + (height - progressHeight)/2);
        // Subtracting (height - progressHeight)/2 moves the baseline back to the content top, and
        // 22% of the thumb height then drops it onto the thumb.
        canvas.drawText(String.valueOf(progress), progress * space, thumbHeight * 0.22f - (height - progressHeight)/2, mTextPaint);

        for (int i = 0; i < NUMBER_OF_STEPS; i++) {
            // Steps below the progress get no square; each square is progressHeight wide and
            // centred on its step.
            if (i >= progress) {
                mStepIndicator.top = 0;
                mStepIndicator.bottom = progressHeight;
                mStepIndicator.left = i * space - progressHeight/2;
                mStepIndicator.right = i * space + progressHeight/2;

                canvas.drawRect(mStepIndicator, mPainPaint);
            }

            // The caption baseline sits below the track at twice the caption size plus the track
            // height: 12 px text and a 6 px track put it at y = 30.
            canvas.drawText(String.valueOf(i), i * space, (mCaptionTextSize * captionOffsetFactor) + progressHeight, mTextCaptionPaint);
        }
        canvas.restore();
    }


    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        // Only the view itself is handed to the framework; any other listener, null included, is
        // stored privately, so callers cannot replace the internal listener.
        if (onSeekBarChangeListener == this) {
            super.setOnSeekBarChangeListener(onSeekBarChangeListener);
        } else {
            mPrivateOnSeekBarChangeListener = onSeekBarChangeListener;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ClipDrawable d = (ClipDrawable) ((LayerDrawable) getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);

        // In threshold mode 0 is not kept: the bar is reset to 1 and the outside listener receives
        // 1. The nested setProgress may trigger another callback with 1, which passes this check
        // unchanged.
        if (mThresholdMode && 0 == progress) {
            setProgress(1);
            progress = 1;
        }

        if (mPrivateOnSeekBarChangeListener != null) {
            mPrivateOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mPrivateOnSeekBarChangeListener != null) {
            mPrivateOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPrivateOnSeekBarChangeListener != null) {
            mPrivateOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    private void initialize(boolean thresholdMode) {
        mThresholdMode = thresholdMode;

        // 20 dp of start and end padding leaves room for the centred labels at steps 0 and 10; the
        // top and bottom padding stay as they are.
        int startAndEndPaddingValue = Utilities.convertDpToPx(20, getContext());
        setPadding( startAndEndPaddingValue, getPaddingTop(), startAndEndPaddingValue, getPaddingBottom());
        setMax(NUMBER_OF_STEPS - 1);
        setThumb(ContextCompat.getDrawable(getContext(), R.drawable.pain_level_thumb));
        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pain_level_seekbar_progress));
        // Removes the default background; on API 21 and above, setSplitTrack(false) keeps the
        // track unbroken under the thumb.
        setBackgroundResource(0);
        if (Build.VERSION.SDK_INT >= 21) {
            setSplitTrack(false);
        }
        mThumbTextSize  = getResources().getDimensionPixelSize(R.dimen.pain_level_seek_bar_thumb_text_size);
        mCaptionTextSize  = getResources().getDimensionPixelSize(R.dimen.pain_level_seek_bar_caption_text_size);

        mPainPaint = new Paint();
        mPainPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
        mPainPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(mThumbTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTextCaptionPaint = new Paint();
        mTextCaptionPaint.setColor(ContextCompat.getColor(getContext(), R.color.md_black_1000));
        mTextCaptionPaint.setTextSize(mCaptionTextSize);
        mTextCaptionPaint.setAntiAlias(true);
        mTextCaptionPaint.setFakeBoldText(false);
        mTextCaptionPaint.setStyle(Paint.Style.FILL);
        mTextCaptionPaint.setTextAlign(Paint.Align.CENTER);

        mStepIndicator = new RectF();

        // mutate() gives this thumb its own drawable state, so the blue tint does not reach other
        // drawables loaded from the same resource.
        getThumb().mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.blue), PorterDuff.Mode.SRC_ATOP);
        // This goes through the override, which passes this view itself to the framework.
        setOnSeekBarChangeListener(this);
        // Starts at 1 so that threshold mode never shows 0 at first.
        if (mThresholdMode) {
            setProgress(1);
        }
    }

    private boolean isThresholdModeSet(AttributeSet attrs) {
        // Index 0 is the first attribute declared in the PainLevelSeekBar styleable; it reads as
        // false when the attribute is not set.
        final TypedArray styledAttrs = getContext().getTheme().obtainStyledAttributes(attrs,  R.styleable.PainLevelSeekBar, 0, 0);
        return styledAttrs.getBoolean(0, false);
    }
}
