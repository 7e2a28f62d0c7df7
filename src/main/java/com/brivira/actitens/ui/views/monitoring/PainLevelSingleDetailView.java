/*
 * Shows one pain level record as a level badge with its pain area and either its date or its time.
 * updatePainLevel serves the single-record pane, where multiple true puts the detail button in
 * place of the pain area. updatePainLevelForList serves list rows and can show only the hour. Both
 * methods set the visibility of the same five views, so one instance can switch between modes with
 * no leftover state. init, called by every constructor, must run before either method.
 */
package com.brivira.actitens.ui.views.monitoring;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.entities.PainLevel;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * In monitoring fragment, the PainLevelSingleDetailView displays an abstract of a pain level.
 */
public class PainLevelSingleDetailView extends LinearLayout {

  private TextView mPainLevel;
  private TextView mHintTextView;
  private Button   mDetailButton;
  private View     mSeparator;
  private TextView mDateTextView;
  private ViewGroup mDateGroup;
  private TextView mHourTextView;
  private ViewGroup mHourGroup;
  private View mPainArea;
  private TextView mPainAreaName;

  private OnDetailedClickListener mOnDetailedClickListener;

  public PainLevelSingleDetailView(Context context) {
    super(context);
    init();
  }

  public PainLevelSingleDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PainLevelSingleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PainLevelSingleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_monitoring_pain_level_single_details, this);
    mPainLevel = findViewById(R.id.pain_level);
    mPainArea = findViewById(R.id.pain_area);
    mHintTextView = findViewById(R.id.pain_level_detail_hint);
    mDetailButton = findViewById(R.id.pain_level_detail_button);
    mSeparator = findViewById(R.id.separator);
    mDateTextView = findViewById(R.id.pain_level_detail_date);
    mDateGroup = findViewById(R.id.date_group);
    mHourTextView = findViewById(R.id.detail_hour);
    mHourGroup = findViewById(R.id.hour_group);
    mPainAreaName = findViewById(R.id.pain_area_label);

    // The listener field is checked at click time; with no listener, the tap does nothing.
    mDetailButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      if (mOnDetailedClickListener != null) {
        mOnDetailedClickListener.onDetailedClicked();
      }
      }
    });
  }

  /**
   * Update the current pain level for presentation in the single pain level view.
   * @param painLevel The displayed pain level.
   * @param multiple Tell if the detail button is shown instead of the pain area.
   */
  public void updatePainLevel(PainLevel painLevel, boolean multiple) {
    // The date uses FULL style in the configuration locale, and this pane shows the date only,
    // never the time.
    Locale locale = getResources().getConfiguration().locale;

    Date date = painLevel.getDate();
    int level = painLevel.getLevel();
    PainLevel.PainArea painArea = painLevel.getPainArea();

    DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, locale);

    // Record Moment
    mPainLevel.setText(String.valueOf(level));
    // PREEXECUTION records get pain_background; any other record moment gets
    // pain_after_background.
    mPainLevel.setBackgroundResource((painLevel.getRecordMoment() == PainLevel.RecordMoment.PREEXECUTION) ?
            R.drawable.pain_background : R.drawable.pain_after_background);

    mHintTextView.setText(R.string.monitoring__pain_level);

    // Button
    mDetailButton.setVisibility(multiple ? View.VISIBLE : View.GONE);
    // Without the button, the separator is INVISIBLE rather than GONE, so it still takes its
    // space. With multiple true, the button and separator are visible and the pain area is gone.
    // With multiple false, the button is gone, the separator is invisible and the pain area is
    // visible.
    mSeparator.setVisibility(multiple ? View.VISIBLE : View.INVISIBLE);

    // Pain area
    mPainArea.setVisibility(multiple ? View.GONE : View.VISIBLE);
    // A record without a pain area shows the pain_area__undefined label instead.
    if (painArea == null) {
      mPainAreaName.setText(R.string.pain_area__undefined);
    } else {
      mPainAreaName.setText(painArea.localizedName(getContext()));
    }

    mDateTextView.setText(df.format(date));
    // The hour group is hidden and the date group shown, undoing any state left by list mode.
    mHourGroup.setVisibility(View.GONE);
    mDateGroup.setVisibility(View.VISIBLE);
  }

  /**
   * List-row mode: never a detail button, and the pain area is always visible.
   */
  public void updatePainLevelForList(PainLevel painLevel, boolean hideDate) {
    Date date = painLevel.getDate();
    int level = painLevel.getLevel();
    PainLevel.PainArea painArea = painLevel.getPainArea();
    // The time text follows the device's 12- or 24-hour setting, unlike the date, which uses the
    // locale's FULL style.
    java.text.DateFormat timeFormat= android.text.format.DateFormat.getTimeFormat(getContext());

    mPainLevel.setText(String.valueOf(level));
    mPainLevel.setBackgroundResource((painLevel.getRecordMoment() == PainLevel.RecordMoment.PREEXECUTION) ?
            R.drawable.pain_background : R.drawable.pain_after_background);

    // The hour group is made visible first; the dated branch below hides it again, so only the
    // hideDate case keeps it.
    mHourGroup.setVisibility(View.VISIBLE);
    mHintTextView.setText(R.string.monitoring__pain_level);

    // Button
    mDetailButton.setVisibility(View.GONE);
    mSeparator.setVisibility(View.INVISIBLE);

    // Pain Area
    mPainArea.setVisibility(View.VISIBLE);
    if (painArea == null) {
      mPainAreaName.setText(R.string.pain_area__undefined);
    } else {
      mPainAreaName.setText(painArea.localizedName(getContext()));
    }

    // With hideDate true only the time appears, for example "14:05" on a 24-hour device. With
    // false, the date label holds the full date, an en dash and the time.
    if (hideDate) {
      // Only the hour is shown, the date group is hidden
      mDateGroup.setVisibility(View.GONE);
      mHourTextView.setText(timeFormat.format(date));

    } else {
      mDateGroup.setVisibility(View.VISIBLE);
      mHourGroup.setVisibility(View.GONE);
      Locale locale = getResources().getConfiguration().locale;
      DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, locale);
      mDateTextView.setText(df.format(date) + " – " + timeFormat.format(date) );
    }
  }

  public OnDetailedClickListener getOnDetailedClickListener() {
    return mOnDetailedClickListener;
  }

  public void setOnDetailedClickListener(OnDetailedClickListener onDetailedClickListener) {
    mOnDetailedClickListener = onDetailedClickListener;
  }

  public interface OnDetailedClickListener {
    void onDetailedClicked();
  }
}
