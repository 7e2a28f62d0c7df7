package com.brivira.actitens.core.monitoring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.presenters.MonitoringDetailPresenter;
import com.brivira.actitens.core.monitoring.presenters.PhysicalActivityHistoryDetailPresenter;
import com.brivira.actitens.core.monitoring.views.PhysicalActivityHistoryDetailView;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerPhysicalActivityHistoryComponent;
import com.brivira.actitens.internal.di.components.PhysicalActivityHistoryComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.PhysicalActivityHistoryModule;
import com.brivira.actitens.ui.views.monitoring.StepDataMultipleDetailView;
import com.brivira.actitens.ui.views.monitoring.StepDataSingleDetailView;
import com.brivira.actitens.utilities.Utilities;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

/**
 * Step count history detail screen: shows the steps per day or week as a bar chart, plus a card
 * for either one day or one week, with list navigation driven by the presenter.
 */
public class PhysicalActivityHistoryDetailActivity extends MonitoringDetailActivity
        implements PhysicalActivityHistoryDetailView {

    /**
     * Null until the presenter hands a chart in through setBarChart.
     */
    protected BarChart mBarChart;

    /**
     * Created in onCreate, and null before it.
     */
    protected StepDataSingleDetailView mStepDataSingleDetailView;

    protected StepDataMultipleDetailView mStepDataMultipleDetailView;

    @Inject
    PhysicalActivityHistoryDetailPresenter mPhysicalActivityHistoryDetailPresenter;

    /**
     * Views are built before setView and initialize, so calls the presenter makes on this view
     * find them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mStepDataSingleDetailView = new StepDataSingleDetailView(this);
        mStepDataMultipleDetailView = new StepDataMultipleDetailView(this);

        // Both detail views go into the same card; only one is visible at a time.
        mSecondCard.addView(mStepDataSingleDetailView);
        mSecondCard.addView(mStepDataMultipleDetailView);
        // Clicks on the weekly card go to the presenter, which may answer with
        // showPhysicalActivityDetailList.
        mStepDataMultipleDetailView.setOnDetailedClickListener(
                new StepDataMultipleDetailView.OnDetailedClickListener() {
                    @Override public void onDetailedClicked() {
                        mPhysicalActivityHistoryDetailPresenter.detailClicked();
                    }
                });

        setTitle(R.string.monitoring__step_count_history);
        // The presenter sets only the x legend, which depends on the time span.
        setYLegendText(R.string.monitoring__number_of_steps);

        // setView must come before initialize. The base initialize sets the start date, which
        // calls updateDisplayedDate on the view, and that throws a NullPointerException with no
        // view set.
        mPhysicalActivityHistoryDetailPresenter.setView(this);
        mPhysicalActivityHistoryDetailPresenter.initialize();

        restoreState(savedInstanceState);
    }

    /**
     * The cast holds only because createDependencyComponent builds a
     * PhysicalActivityHistoryComponent. Any other type in mComponent throws ClassCastException.
     */
    @Override public void injectDependencies() {
        createDependencyComponent();
        ((PhysicalActivityHistoryComponent) mComponent).inject(this);
    }

    @Override protected void createDependencyComponent() {
        // The component is built once per activity instance, and later calls reuse it.
        if(mComponent==null) {
            ApplicationComponent applicationComponent = ((ActiTensApplication) getApplication()).getApplicationComponent();
            mComponent = DaggerPhysicalActivityHistoryComponent.builder()
                    .applicationComponent(applicationComponent)
                    .activityModule(new ActivityModule(this))
                    .physicalActivityHistoryModule(new PhysicalActivityHistoryModule())
                    .build();
        }
    }

    @Override protected MonitoringDetailPresenter getPresenter() {
        return mPhysicalActivityHistoryDetailPresenter;
    }

    /**
     * The chart is null until setBarChart runs, so there is nothing to clear.
     * highlightValues(null) removes every highlight.
     */
    @Override public void deselectValues() {
        if(mBarChart!=null) {
            mBarChart.highlightValues(null);
        }
    }

    /**
     * The presenter passes the step count first; the detail view takes the date first.
     */
    @Override
    public void updateDailyPhysicalActivity(long steps, Date date) {
        mStepDataSingleDetailView.updateStepData(date, steps);
    }

    @Override
    public void showDailyDetailView() {
        // Exactly one of the two detail views is visible after this call.
        mStepDataSingleDetailView.setVisibility(View.VISIBLE);
        mStepDataMultipleDetailView.setVisibility(View.GONE);
    }

    /**
     * The presenter passes the step count first and the week number last; the detail view takes
     * the dates first and the step count last.
     */
    @Override
    public void updateWeeklyPhysicalActivity(long steps, Date from, Date until, int weekNumber) {
        mStepDataMultipleDetailView.updateStepData(from, until, weekNumber, steps);
    }

    @Override
    public void showWeeklyDetailView() {
        mStepDataMultipleDetailView.setVisibility(View.VISIBLE);
        mStepDataSingleDetailView.setVisibility(View.GONE);
    }

    /**
     * Opens the hyper detail screen with the step count ids of a week.
     */
    @Override
    public void showPhysicalActivityDetailList(String title, ArrayList<String> stepDataIds) {
        // The hyper detail screen reads the ids, the detail type and the title from these extras.
        Intent intent = new Intent(this, MonitoringHyperDetailActivity.class);
        intent.putStringArrayListExtra(MonitoringHyperDetailActivity.HISTORY_IDS, stepDataIds);
        intent.putExtra(MonitoringHyperDetailActivity.DETAIL_TYPE, MonitoringHyperDetailActivity.TYPE_STEP_DATA_HISTORY);
        intent.putExtra(MonitoringHyperDetailActivity.EXTRA_TITLE, title);

        startActivity(intent);
    }

    /**
     * Returns null before the presenter has called setBarChart.
     */
    @Override
    public BarChart getBarChart() {
        return mBarChart;
    }

    @Override
    public void setBarChart(BarChart barChart) {
        mBarChart = barChart;
        // The height is fixed at 200 dp converted to pixels, and the width fills the wrapper.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.convertDpToPx(200, this));
        mChartWrapper.addView(mBarChart, params);
    }
}
