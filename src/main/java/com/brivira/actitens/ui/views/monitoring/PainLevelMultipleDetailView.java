/*
 * Fills a pane that summarises pain levels over a date range with a level badge, a week label and
 * from/to dates. Every constructor calls init, which inflates the layout into this view and caches
 * its children. updatePainLevel then writes data into them, and the detail button forwards clicks
 * to the optional OnDetailedClickListener.
 */
package com.brivira.actitens.ui.views.monitoring;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.entities.PainLevel;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * In monitoring fragment, the PainLevelMultipleDetail pane displays a summary of the pain levels
 * collected between two dates.
 */
public class PainLevelMultipleDetailView extends LinearLayout {

  private TextView mWeekNumberTextView;
  private TextView mPainLevel;
  private TextView mHintTextView;
  private Button mDetailButton;
  private View    mSeparator;
  private TextView mDateFromTextView;
  private TextView mDateToTextView;

  private OnDetailedClickListener mOnDetailedClickListener;

  public PainLevelMultipleDetailView(Context context) {
    super(context);
    init();
  }

  public PainLevelMultipleDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PainLevelMultipleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PainLevelMultipleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_monitoring_pain_level_multiple_details, this);
    mWeekNumberTextView = findViewById(R.id.week_number);
    mPainLevel = findViewById(R.id.pain_level);
    mHintTextView = findViewById(R.id.pain_level_detail_hint);
    mDetailButton = findViewById(R.id.pain_level_detail_button);
    mSeparator = findViewById(R.id.separator);
    mDateFromTextView = findViewById(R.id.detail_date_from);
    mDateToTextView = findViewById(R.id.detail_date_to);

    // The listener is read at click time, so it can be set or replaced after init; with none set,
    // the click is ignored.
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
   * Each call overwrites every label it sets, so the pane can be refreshed for another range
   * without clearing it first.
   */
  public void updatePainLevel(PainLevel painLevel, Date dateFrom, Date dateTo, int currentWeek) {
    mPainLevel.setText(String.valueOf(painLevel.getLevel()));
    // Only RecordMoment.PREEXECUTION gets pain_background; every other record moment uses
    // pain_after_background.
    mPainLevel.setBackgroundResource((painLevel.getRecordMoment() == PainLevel.RecordMoment.PREEXECUTION) ?
            R.drawable.pain_background : R.drawable.pain_after_background);

    // currentWeek is substituted into the placeholder of the monitoring__week_number pattern; for
    // example, 12 fills that placeholder.
    String formatedWeek = String.format(getContext().getString(R.string.monitoring__week_number), currentWeek);
    mWeekNumberTextView.setText(formatedWeek);

    // Set the dates label
    Locale currentLocale = getResources().getConfiguration().locale;
    // FULL style with the configuration locale gives the long date form; both dates share this one
    // formatter.
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, currentLocale);

    mDateFromTextView.setText(dateFormat.format(dateFrom));
    mDateToTextView.setText(dateFormat.format(dateTo));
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
