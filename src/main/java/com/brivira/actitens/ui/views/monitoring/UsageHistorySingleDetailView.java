/*
 * Shows one program execution: a coloured icon with the program's short name, its full name, the
 * start date, a start–end time window and the duration. Every constructor calls init to inflate
 * the layout and cache the views. updateUsageHistory derives every label from the ProgramExecution
 * it is given.
 */
package com.brivira.actitens.ui.views.monitoring;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * In monitoring fragment, the UsageHistorySingleDetailView displays an abstract for a usage history record.
 */
public class UsageHistorySingleDetailView extends LinearLayout {

  private TextView mProgramName;
  private TextView mDateTextView;
  private TextView mTimeWindowTextView;
  private TextView mDurationTextView;
  private TextView mProgramIcon;

  public UsageHistorySingleDetailView(Context context) {
    super(context);
    init();
  }

  public UsageHistorySingleDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public UsageHistorySingleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public UsageHistorySingleDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.view_monitoring_usage_history_single_details, this);
    mProgramIcon = findViewById(R.id.program_icon);
    mProgramName = findViewById(R.id.program_name);
    mDateTextView = findViewById(R.id.usage_history_bubble_detail_date);
    mTimeWindowTextView = findViewById(R.id.usage_history_bubble_window);
    mDurationTextView = findViewById(R.id.usage_history_bubble_duration);
  }

  public void updateUsageHistory(ProgramExecution programExecution) {
    Locale currentLocale = getResources().getConfiguration().locale;
    // The date uses FULL style in the configuration locale, while the time window below is
    // computed with default Calendar instances.
    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, currentLocale);
    Program currentProgram = programExecution.getExecutedProgram();
    long currentProgramDuration = programExecution.getDuration();
    // Looks up a colour resource by a name built from the program id, so id 3 gives
    // "program_3_color". getIdentifier returns 0 when no such resource exists, and
    // ContextCompat.getColor below then throws, so each program id needs a matching colour.
    int programColor = getContext().getResources().getIdentifier("program_" + currentProgram.getId() + "_color", "color", getContext().getPackageName());

    mDateTextView.setText(dateFormat.format(programExecution.getStartDate()));

    mProgramIcon.setText(currentProgram.getShortName());
    // The background drawable is mutated before the filter is applied, so other views using
    // the same drawable are not affected.
    mProgramIcon.getBackground().mutate().setColorFilter(ContextCompat.getColor(getContext(),programColor), PorterDuff.Mode.SRC_ATOP);
    mProgramName.setText(currentProgram.getName(getContext()));


    // calculate the begin of the time window
    Calendar beginCalendar = Calendar.getInstance();
    // Both calendars start from the same start date; this one is formatted as is for the beginning
    // of the window.
    beginCalendar.setTime(programExecution.getStartDate());
    String beginTimeWindow = CalendarHelper.simpleTimeFormatter(beginCalendar);

    // calculate the end of the time window
    Calendar endCalendar = Calendar.getInstance();
    endCalendar.setTime(programExecution.getStartDate());
    // The duration is taken as seconds. A start at 14:05:00 with 1800 seconds gives an end of
    // 14:35:00, and Calendar rolls into the next day if the end passes midnight.
    endCalendar.add(Calendar.SECOND, (int)currentProgramDuration);
    String endTimeWindow = CalendarHelper.simpleTimeFormatter(endCalendar);

    // The pattern takes the begin time and then the end time as its two arguments.
    String formatedTimeWindow = String.format(this.getResources().getString(R.string.programs__time_window), beginTimeWindow, endTimeWindow);
    mTimeWindowTextView.setText(formatedTimeWindow);

    // The same duration value feeds the long overload of simpleTimeFormatter, so the window and
    // the duration label agree.
    String formattedDuration = String.format(this.getResources().getString(R.string.programs__duration), CalendarHelper.simpleTimeFormatter(currentProgramDuration));
    mDurationTextView.setText(formattedDuration);
  }
}
