/*
 * Shows one day of step data: the step count and its date. Every constructor calls init to inflate
 * the layout and cache the two text views, which updateStepData then fills.
 */
package com.brivira.actitens.ui.views.monitoring;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class StepDataSingleDetailView extends LinearLayout {
  private TextView mStepNumber;
  private TextView mDateTextView;

  public StepDataSingleDetailView(Context context) {
    super(context);
    init();
  }

  public StepDataSingleDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StepDataSingleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public StepDataSingleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Inflates into this view, so the layout's children belong to this LinearLayout before the
   * lookups below run.
   */
  private void init() {
    inflate(getContext(), R.layout.view_monitoring_step_history_single_details, this);
    mStepNumber = findViewById(R.id.detail_number_of_step);
    mDateTextView = findViewById(R.id.detail_date);
  }

  /**
   * The count is shown as its plain decimal value, so 8432 appears as "8432" with no grouping. The
   * date uses FULL style in the configuration locale.
   */
  public void updateStepData(Date date, long steps) {
    Locale currentLocale = getResources().getConfiguration().locale;
    java.text.DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, currentLocale);

    mStepNumber.setText(String.valueOf(steps));
    mDateTextView.setText(dateFormat.format(date));
  }
}
