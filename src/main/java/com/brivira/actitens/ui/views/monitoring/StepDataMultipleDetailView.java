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

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * In monitoring fragment, the StepDataMultipleDetailView display an abstract for a series of step data.
 */
public class StepDataMultipleDetailView extends LinearLayout {

  private TextView mWeekTextView;
  private TextView mStepNumber;
  private TextView mDateFromTextView;
  private TextView mDateToTextView;
  private Button mDetailButton;

  private OnDetailedClickListener mOnDetailedClickListener;

  public StepDataMultipleDetailView(Context context) {
    super(context);
    init();
  }

  public StepDataMultipleDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StepDataMultipleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public StepDataMultipleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * The layout is inflated into this view before the lookups, so every findViewById call searches
   * that layout.
   */
  private void init() {
    inflate(getContext(), R.layout.view_monitoring_step_history_multiple_details, this);
    mWeekTextView = findViewById(R.id.week_number);
    mStepNumber = findViewById(R.id.detail_number_of_step);
    mDateFromTextView = findViewById(R.id.detail_date_from);
    mDateToTextView = findViewById(R.id.detail_date_to);
    mDetailButton = findViewById(R.id.detail_button);

    mDetailButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      // The listener is optional, and clicks are dropped while none is set.
      if (mOnDetailedClickListener != null) {
        mOnDetailedClickListener.onDetailedClicked();
      }
      }
    });
  }

  /**
   * Update the current step history for presentation in the multiple step history view.
   * @param dateFrom The beginning date from which step records are displayed.
   * @param dateTo The end date to which step records are displayed.
   * @param currentWeek The week number.
   * @param steps The number of steps made.
   */
  public void updateStepData(Date dateFrom, Date dateTo, int currentWeek, long steps) {
    // Dates follow the locale of the current resource configuration, not the JVM default locale.
    Locale currentLocale = getResources().getConfiguration().locale;
    java.text.DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, currentLocale);

    // The monitoring__week_number resource must accept an int argument. It is shared with the
    // other multiple-detail views.
    String formatedWeek = String.format(this.getResources().getString(R.string.monitoring__week_number), currentWeek);
    mWeekTextView.setText(formatedWeek);
    // Steps are a long and are printed raw, without grouping separators, for example 12500 rather
    // than 12,500.
    mStepNumber.setText(String.valueOf(steps));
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
