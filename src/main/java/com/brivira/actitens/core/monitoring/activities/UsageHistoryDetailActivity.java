/*
 * Shows the usage-history monitoring screen, adding to the shared monitoring detail screen a
 * compliance card, a stimulation-duration label and two detail cards, one for a single session and
 * one for a grouped period, only one of which is visible at a time. The injected presenter drives
 * the screen through the UsageHistoryDetailView callbacks. onCreate builds and wires the views,
 * then gives itself to the presenter and initializes it before restoring saved state. Charts
 * arrive through setBubbleChart and setBarChart, which add them to the chart wrapper at 200dp
 * height. Later calls only toggle which chart and which card show.
 */
package com.brivira.actitens.core.monitoring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.presenters.MonitoringDetailPresenter;
import com.brivira.actitens.core.monitoring.presenters.UsageHistoryDetailPresenter;
import com.brivira.actitens.core.monitoring.views.UsageHistoryDetailView;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerUsageHistoryComponent;
import com.brivira.actitens.internal.di.components.UsageHistoryComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule;
import com.brivira.actitens.ui.views.monitoring.UsageHistoryMultipleDetailView;
import com.brivira.actitens.ui.views.monitoring.UsageHistorySingleDetailView;
import com.brivira.actitens.utilities.Utilities;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

public class UsageHistoryDetailActivity extends MonitoringDetailActivity
        implements UsageHistoryDetailView{

    /**
     * Stays null until setBubbleChart runs, which is why every method touching it checks for null
     * first.
     */
    protected BubbleChart mBubbleChart;

    /**
     * Stays null until setBarChart runs; the show and deselect methods check for null before using
     * it.
     */
    protected BarChart mBarChart;

    protected UsageHistorySingleDetailView mUsageHistorySingleDetailView;

    protected UsageHistoryMultipleDetailView mUsageHistoryMultipleDetailView;

    protected TextView mStimulationDuration;

    protected CardView mComplianceCardView;

    /**
     * onCreate calls into this right after super.onCreate returns, so injection must have filled
     * it by then.
     */
    @Inject
    UsageHistoryDetailPresenter mUsageHistoryDetailPresenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that the inherited containers used below, such as mSecondCard, are in
        // place.
        super.onCreate(savedInstanceState);

        mComplianceCardView = (CardView) findViewById(R.id.compliance_rate);
        mStimulationDuration = (TextView) findViewById(R.id.stimulation_duration);
        mUsageHistorySingleDetailView = new UsageHistorySingleDetailView(this);
        mUsageHistoryMultipleDetailView = new UsageHistoryMultipleDetailView(this);

        // Both detail cards are added to the same container; showSingleDetailView and
        // showMultipleDetailView later decide which one is visible.
        mSecondCard.addView(mUsageHistorySingleDetailView);
        mSecondCard.addView(mUsageHistoryMultipleDetailView);
        // A tap on the grouped card only notifies the presenter, which decides whether to open the
        // list via showMultipleDetailList.
        mUsageHistoryMultipleDetailView.setOnDetailedClickListener(
                new UsageHistoryMultipleDetailView.OnDetailedClickListener() {
                    @Override public void onDetailedClicked() {
                        mUsageHistoryDetailPresenter.multipleDetailClicked();
                    }
                });

        setTitle(R.string.monitoring__usage_history);
        // The view is attached before initialize so that any callbacks made during initialization
        // reach this activity.
        mUsageHistoryDetailPresenter.setView(this);
        mUsageHistoryDetailPresenter.initialize();

        restoreState(savedInstanceState);
    }

    /**
     * createDependencyComponent must run before the cast, and the cast relies on mComponent being
     * the usage-history component built there.
     */
    @Override public void injectDependencies() {
        createDependencyComponent();
        ((UsageHistoryComponent) mComponent).inject(this);
    }

    @Override protected void createDependencyComponent() {
        // Builds the component only once, so repeated injection reuses the same graph. It combines
        // the application-wide component with a module bound to this activity.
        if(mComponent==null) {
            ApplicationComponent applicationComponent = ((ActiTensApplication) getApplication()).getApplicationComponent();
            mComponent = DaggerUsageHistoryComponent.builder()
                    .applicationComponent(applicationComponent)
                    .activityModule(new ActivityModule(this))
                    .usageHistoryModule(new UsageHistoryModule())
                    .build();
        }
    }

    @Override protected MonitoringDetailPresenter getPresenter() {
        return mUsageHistoryDetailPresenter;
    }

    /**
     * Passing null to highlightValues clears every highlighted entry, and this is done for
     * whichever charts have been set.
     */
    @Override public void deselectValues() {
        if(mBubbleChart!=null) {
            mBubbleChart.highlightValues(null);
        }

        if(mBarChart!=null) {
            mBarChart.highlightValues(null);
        }
    }

    @Override
    public void showMultipleDetailList(String title, ArrayList<String> programExecutionIds) {
        // Opens the drill-down screen with the session ids, the usage-history detail type and the
        // title as extras.
        Intent intent = new Intent(this, MonitoringHyperDetailActivity.class);
        intent.putStringArrayListExtra(MonitoringHyperDetailActivity.HISTORY_IDS, programExecutionIds);
        intent.putExtra(MonitoringHyperDetailActivity.DETAIL_TYPE, MonitoringHyperDetailActivity.TYPE_USAGE_HISTORY);
        intent.putExtra(MonitoringHyperDetailActivity.EXTRA_TITLE, title);

        startActivity(intent);
    }

    @Override
    public void showBarChart(boolean visible) {
        if(mBarChart!=null){
            // When a chart is shown, the hint text is switched to match it; hiding a chart leaves
            // the hint as it was.
            if(visible) {
                mChartHint.setText(R.string.touch__bars);
                mBarChart.setVisibility(View.VISIBLE);
            }else{
                mBarChart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showBubbleChart(boolean visible) {
        if(mBubbleChart!=null){
            if(visible) {
                mChartHint.setText(R.string.touch__circles);
                mBubbleChart.setVisibility(View.VISIBLE);
            }else{
                mBubbleChart.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSecondsSpent(int seconds) {
        // The raw second count is formatted by CalendarHelper before it is displayed.
        mStimulationDuration.setText(CalendarHelper.simpleTimeFormatter(seconds));
    }

    @Override
    public void updateMultipleUsageHistory(int weekNumber, Date startDate, Date endDate, long totalDuration) {
        mUsageHistoryMultipleDetailView.updateUsageHistory(weekNumber, startDate, endDate, totalDuration);
    }

    @Override
    public void updateSingleUsageHistory(ProgramExecution programExecution) {
        mUsageHistorySingleDetailView.updateUsageHistory(programExecution);
    }

    @Override
    public void showMultipleDetailView(boolean visible) {
        // Makes the grouped card the visible one by hiding the single-session card, checking each
        // card for null.
        if(mUsageHistoryMultipleDetailView!=null){
            mUsageHistoryMultipleDetailView.setVisibility(View.VISIBLE);
        }
        if(mUsageHistorySingleDetailView!=null){
            mUsageHistorySingleDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSingleDetailView(boolean visible) {
        // Makes the single-session card the visible one by hiding the grouped card.
        if(mUsageHistorySingleDetailView!=null){
            mUsageHistorySingleDetailView.setVisibility(View.VISIBLE);
        }
        if(mUsageHistoryMultipleDetailView!=null){
            mUsageHistoryMultipleDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public BubbleChart getBubbleChart() {
        return mBubbleChart;
    }

    @Override
    public void setBubbleChart(BubbleChart bubbleChart) {
        mBubbleChart = bubbleChart;
        // The chart fills the wrapper's width at a fixed 200dp height, converted to pixels for the
        // device density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.convertDpToPx(200, this));
        mChartWrapper.addView(mBubbleChart, params);
    }

    @Override
    public BarChart getBarChart() {
        return mBarChart;
    }

    @Override
    public void setBarChart(BarChart barChart) {
        mBarChart = barChart;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.convertDpToPx(200, this));
        mChartWrapper.addView(mBarChart, params);
    }

    @Override public void showBusyIndicators() {
        super.showBusyIndicators();
        // The compliance card is hidden while loading and when there is no data, and shown again
        // with the first card.
        mComplianceCardView.setVisibility(View.GONE);
    }

    @Override public void showFirstCard() {
        super.showFirstCard();
        mComplianceCardView.setVisibility(View.VISIBLE);
    }

    @Override public void showNoData() {
        super.showNoData();
        mComplianceCardView.setVisibility(View.GONE);
    }

    @Override public void showNoDataBar() {
        // Reuses the general empty state, then sets the bar icon as the top drawable of the
        // empty-state text; a 0 for the other sides means no drawable there.
        showNoData();
        mNoDataTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_data_bar, 0, 0);
    }

    @Override public void showNoDataBubble() {
        showNoData();
        mNoDataTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_data_bubble, 0, 0);
    }
}
