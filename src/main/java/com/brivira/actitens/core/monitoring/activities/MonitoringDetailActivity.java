/*
 * Base screen for a monitoring detail chart: it builds the layout, toolbar, time-span spinner and
 * read-only date field, and leaves the presenter to subclasses through getPresenter(). User
 * actions are forwarded to that presenter: tapping the date field, picking a date and choosing a
 * spinner entry. The presenter drives the display back through the MonitoringDetailView methods
 * that toggle the chart card, detail card, no-data view and busy bar. Activity resume, pause and
 * destroy go straight to the presenter, and the spinner position and chosen date survive
 * recreation through the saved-state bundle that restoreState reads.
 */
package com.brivira.actitens.core.monitoring.activities;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.monitoring.presenters.MonitoringDetailPresenter;
import com.brivira.actitens.core.monitoring.views.MonitoringDetailView;
import com.brivira.actitens.dialog.ChartStartDatePickerDialogFragment;
import com.brivira.actitens.dialog.interfaces.ChartStartDatePickerDialogListener;

import java.util.Calendar;

public abstract class MonitoringDetailActivity extends BaseActivity implements MonitoringDetailView, ChartStartDatePickerDialogListener {

    /**
     * Card holding the chart; hidden while busy or when there is no data.
     */
    @BindView(R.id.chart_card_view)
    protected ViewGroup mFirstCard;
    /**
     * Detail card below the chart; it starts GONE and showDetails toggles it.
     */
    @BindView(R.id.detail_content)
    protected ViewGroup mSecondCard;
    @BindView(R.id.time_span_spinner)
    protected Spinner mSpinner;
    @BindView(R.id.date_edit_text)
    protected EditText mDateEditText;
    @BindView(R.id.root_view)
    protected ViewGroup mContentView;
    @BindView(R.id.y_axis_legend)
    protected TextView mYAxisLegendTextView;
    @BindView(R.id.x_axis_legend)
    protected TextView mXAxisLegendTextView;
   
    @BindView(R.id.chart_hint)
    protected TextView mChartHint;
    
    /**
     * Fragment tag under which the date picker dialog is shown.
     */
    public static final String DIALOG_DATE_PICKER = "com.brivira.actitens.core.monitoring.activities.MonitoringDetailActivity.DIALOG_DATE_PICKER";
    @BindView(R.id.main_scroll_view)
    protected ScrollView mMainScrollView;
    @BindView(R.id.busy_progress_bar)
    protected ProgressBar mBusyProgressBar;
    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreState.
     */
    protected static final String BUNDLE_DATE = "date";
    protected static final String BUNDLE_TIME_SPAN_POSITION = "time_span";

    public static final String TAG = "ActiMonitoringDActivity";
    /**
     * True until the window first gains focus; onWindowFocusChanged clears it when it attaches the
     * spinner listener.
     */
    protected boolean mFirstFocus;
    @BindView(R.id.chart_content)
    protected ViewGroup mChartWrapper;
    @BindView(R.id.no_data_wrapper)
    protected ViewGroup mNoDataView;
    @BindView(R.id.no_data_label)
    protected TextView mNoDataTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monitoring_detail);

        ButterKnife.bind(this);

        //The spinner listener is attached on the first window focus.
        mFirstFocus = true;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The detail card stays hidden until showDetails(true) is called.
        mSecondCard.setVisibility(View.GONE);

        //Date field opens the date picker instead of accepting typed input.
        mDateEditText.setKeyListener(null);

        mDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().showDatePicker();
            }
        });

        // Spinner entries come from the time_spans array, so the positions later passed to the
        // presenter are indexes into that array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.time_spans, R.layout.list_item_spinner);

        mSpinner.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's lifecycle follows the activity's, and each call runs after the
        // superclass callback.
        getPresenter().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's current values rather than widget state, so restoreState can push
        // them back into the presenter.
        outState.putInt(BUNDLE_TIME_SPAN_POSITION, getPresenter().getCurrentPosition());
        outState.putSerializable(MonitoringDetailActivity.BUNDLE_DATE, getPresenter().getCurrentDate());
    }

    @Override
    public void onFinishStartDatePickerDialog(Calendar date) {
        // A date reported by the picker goes to the same presenter method that restoreState uses
        // for a saved date.
        getPresenter().changeDate(date);
    }

    @Override
    public void showDatePicker(Calendar startDate, Calendar maxDate){
        DialogFragment newFragment = ChartStartDatePickerDialogFragment.newInstance(startDate, maxDate);
        newFragment.show(getFragmentManager(), MonitoringDetailActivity.DIALOG_DATE_PICKER);
    }

    @Override
    public void updateDisplayedDate(String displayedDate) {
        mDateEditText.setText(displayedDate);
    }

    @Override
    public void setXLegendText(int stringId){
        mXAxisLegendTextView.setText(stringId);
    }

    @Override
    public void setYLegendText(int textId){
        mYAxisLegendTextView.setText(textId);
    }

    @Override
        public void showDetails(boolean showDetailsView) {
        // INVISIBLE, unlike the GONE used in onCreate and showNoData, keeps the card's space in
        // the layout when details are turned off.
        if(showDetailsView){
            mSecondCard.setVisibility(View.VISIBLE);
        } else{
            mSecondCard.setVisibility(View.INVISIBLE);
        }
    }

    protected void restoreState(Bundle savedInstanceState) {
        // With a saved bundle, the position is restored first (0 if the key is absent) and the
        // date only when one was saved. Without a bundle, it waits one second and then hands the
        // spinner's current selection to the presenter, so the presenter gets a starting position
        // even though the selection listener is attached only on first focus.
        if (savedInstanceState != null) {
            getPresenter().setCurrentPosition(savedInstanceState.getInt(BUNDLE_TIME_SPAN_POSITION, 0));
            Calendar c = (Calendar) savedInstanceState.getSerializable(BUNDLE_DATE);
            if (c != null) {
                getPresenter().changeDate(c);
            }
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().setCurrentPosition(mSpinner.getSelectedItemPosition());
                }
            }, 1000);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs once per activity instance: later focus changes, such as closing the date
        // picker dialog, find mFirstFocus false and attach nothing; a recreated activity sets the
        // flag again in onCreate.
        if(hasFocus && mFirstFocus){
            mFirstFocus = false;
            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Each selection is forwarded as a raw index into the time_spans entries.
                    getPresenter().setCurrentPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
    }

    @Override
    public void showBusyIndicators(){
        // The no-data view is hidden here, but hideBusyIndicators does not show it again; that
        // takes a separate showNoData call.
        mBusyProgressBar.setVisibility(View.VISIBLE);
        mFirstCard.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void hideBusyIndicators(){
        mBusyProgressBar.setVisibility(View.GONE);
        mFirstCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFirstCard(){
        mFirstCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData(){
        // Both cards are hidden so only the no-data message remains; showFirstCard and
        // hideBusyIndicators bring the chart back but do not hide mNoDataView.
        mFirstCard.setVisibility(View.GONE);
        mSecondCard.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToDetails() {
        // Posting defers the scroll until the current UI message finishes, so a detail card made
        // visible just before has been laid out when the bottom is read.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mMainScrollView.smoothScrollTo(0, mMainScrollView.getBottom());
            }
        });
    }

    /**
     * Supplied by each subclass; every forwarding call in this class goes through it, starting
     * with onResume.
     */
    protected abstract MonitoringDetailPresenter getPresenter();
}
