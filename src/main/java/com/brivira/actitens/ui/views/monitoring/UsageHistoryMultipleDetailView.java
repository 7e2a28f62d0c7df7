/*
 * Shows a summary of usage over a week: the week label, the first and last dates, and a total
 * duration. Every constructor calls init, which inflates the layout and caches its views.
 * updateUsageHistory fills them, and the detail button forwards taps to the optional
 * OnDetailedClickListener.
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
import com.brivira.actitens.helpers.CalendarHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * In monitoring fragment, the UsageHistoryMultipleDetailView displays an abstract for a span of
 * usage history records.
 */
public class UsageHistoryMultipleDetailView extends LinearLayout {

  private TextView mWeekTextView;
  private TextView mDateFromTextView;
  private TextView mDateToTextView;
  private TextView mTotalDurationTextView;
  private Button mDetailButton;

  private OnDetailedClickListener mOnDetailedClickListener;

  public UsageHistoryMultipleDetailView(Context context) {
    super(context);
    init();
  }

  public UsageHistoryMultipleDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public UsageHistoryMultipleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public UsageHistoryMultipleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_monitoring_usage_history_multiple_details, this);
    mWeekTextView = findViewById(R.id.week_number);
    mDateFromTextView = findViewById(R.id.usage_history_date_from);
    mDateToTextView = findViewById(R.id.usage_history_date_to);
    mTotalDurationTextView = findViewById(R.id.usage_history_total_time);
    mDetailButton = findViewById(R.id.detail_button);

    // The listener is looked up on each tap, so setting it after construction works; with none
    // set, the tap is ignored.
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
   * Every label is overwritten on each call, so the pane can be refreshed for another week; the
   * dates are shown as given and not reordered.
   */
  public void updateUsageHistory(int currentWeek, Date dateFrom, Date dateTo, long totalDuration) {
    Locale currentLocale = getResources().getConfiguration().locale;
    // FULL style in the configuration locale, shared by both dates.
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, currentLocale);

    // currentWeek is substituted into the monitoring__week_number pattern; for example, 12 fills
    // its placeholder.
    String formatedWeek = String.format(this.getResources().getString(R.string.monitoring__week_number), currentWeek);
    mWeekTextView.setText(formatedWeek);
    mDateFromTextView.setText(dateFormat.format(dateFrom));
    mDateToTextView.setText(dateFormat.format(dateTo));
    // The total is passed unchanged to the long overload of CalendarHelper.simpleTimeFormatter,
    // the same overload the single-record view uses for a duration counted in seconds.
    mTotalDurationTextView.setText(CalendarHelper.simpleTimeFormatter(totalDuration));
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
