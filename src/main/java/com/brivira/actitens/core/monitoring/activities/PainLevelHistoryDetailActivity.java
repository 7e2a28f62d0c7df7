/*
 * Extends the monitoring detail screen for pain level history. It builds the Dagger component,
 * injects the presenter, and puts a single-day and a multi-day detail view into the second card,
 * with only one of them visible. Taps on either view go to the presenter, which answers through
 * the PainLevelHistoryDetailView methods here. Through them it hands over the line chart, fills
 * and switches the detail views, and asks for a detail list, which opens
 * MonitoringHyperDetailActivity with the pain level ids. In onCreate the presenter gets its view
 * before initialize, and saved state is restored after that.
 */
package com.brivira.actitens.core.monitoring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.R;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.core.monitoring.presenters.MonitoringDetailPresenter;
import com.brivira.actitens.core.monitoring.presenters.PainLevelHistoryDetailPresenter;
import com.brivira.actitens.core.monitoring.views.PainLevelHistoryDetailView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerPainLevelHistoryComponent;
import com.brivira.actitens.internal.di.components.PainLevelHistoryComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule;
import com.brivira.actitens.ui.views.monitoring.PainLevelMultipleDetailView;
import com.brivira.actitens.ui.views.monitoring.PainLevelSingleDetailView;
import com.brivira.actitens.utilities.Utilities;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

/**
 * Pain level history detail screen: shows the pain levels before and after programs as a line
 * chart, plus a card for either one day or one week, with list navigation driven by the presenter.
 */
public class PainLevelHistoryDetailActivity extends MonitoringDetailActivity
        implements PainLevelHistoryDetailView {

    /**
     * Null until the presenter hands a chart in through setLineChart.
     */
    protected LineChart mLineChart;

    /**
     * Shows a single pain level; updateSinglePainLevel fills it.
     */
    protected PainLevelSingleDetailView mPainLevelSingleDetailView;

    /**
     * Shows a pain level over a from–until range, together with its week number;
     * updateMultiplePainLevel fills it.
     */
    protected PainLevelMultipleDetailView mPainLevelMultipleDetailView;

    /**
     * Filled through the component in injectDependencies; onCreate uses it right after
     * super.onCreate, so injection must have happened by then.
     */
    @Inject
    PainLevelHistoryDetailPresenter mPainLevelHistoryDetailPresenter;

    /**
     * Both detail views are built in code rather than from the layout, since the base screen
     * supplies the card they go into.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPainLevelSingleDetailView = new PainLevelSingleDetailView(this);
        mPainLevelMultipleDetailView = new PainLevelMultipleDetailView(this);

        // Both detail views go into the same card; only one is visible at a time.
        mSecondCard.addView(mPainLevelSingleDetailView);
        mSecondCard.addView(mPainLevelMultipleDetailView);
        // Both listeners only report the tap; the presenter decides what follows, such as opening
        // a detail list.
        mPainLevelSingleDetailView.setOnDetailedClickListener(
                new PainLevelSingleDetailView.OnDetailedClickListener() {
                    @Override public void onDetailedClicked() {
                        mPainLevelHistoryDetailPresenter.singleDetailClicked();
                    }
                });
        mPainLevelMultipleDetailView.setOnDetailedClickListener(
                new PainLevelMultipleDetailView.OnDetailedClickListener() {
                    @Override public void onDetailedClicked() {
                        mPainLevelHistoryDetailPresenter.multipleDetailClicked();
                    }
                });

        setTitle(R.string.monitoring__pain_level_history);
        // The presenter sets only the x legend, which depends on the time span.
        setYLegendText(R.string.monitoring__pain_level);

        // setView comes before initialize, because the presenter reaches the screen only through
        // that view.
        mPainLevelHistoryDetailPresenter.setView(this);
        mPainLevelHistoryDetailPresenter.initialize();

        // Runs last, so saved state is applied to a presenter that already has its view and is
        // initialized.
        restoreState(savedInstanceState);
    }

    /**
     * createDependencyComponent runs first so mComponent exists; the cast relies on it being the
     * PainLevelHistoryComponent built there.
     */
    @Override public void injectDependencies() {
        createDependencyComponent();
        ((PainLevelHistoryComponent) mComponent).inject(this);
    }

    @Override protected void createDependencyComponent() {
        // The component is built only once; later calls reuse it and the objects it has scoped.
        if(mComponent==null) {
            ApplicationComponent applicationComponent = ((ActiTensApplication) getApplication()).getApplicationComponent();
            mComponent = DaggerPainLevelHistoryComponent.builder()
                    .applicationComponent(applicationComponent)
                    .activityModule(new ActivityModule(this))
                    .painLevelHistoryModule(new PainLevelHistoryModule())
                    .build();
        }
    }

    /**
     * Hands the base screen this screen's presenter, which is typed as the common
     * MonitoringDetailPresenter.
     */
    @Override protected MonitoringDetailPresenter getPresenter() {
        return mPainLevelHistoryDetailPresenter;
    }

    @Override public void deselectValues() {
        // The chart is null until setLineChart runs; passing null to highlightValues clears every
        // highlighted value.
        if(mLineChart!=null) {
            mLineChart.highlightValues(null);
        }
    }

    @Override
    public void updateSinglePainLevel(PainLevel painLevel, boolean multiple) {
        mPainLevelSingleDetailView.updatePainLevel(painLevel, multiple);
    }

    /**
     * The presenter passes the week number as the last argument.
     */
    @Override
    public void updateMultiplePainLevel(PainLevel painLevel, Date from, Date until, int weekNumber) {
        mPainLevelMultipleDetailView.updatePainLevel(painLevel, from, until, weekNumber);
    }

    @Override
    public void showMultipleDetailView() {
        // Each show method sets both visibilities, so exactly one of the two detail views is
        // visible.
        mPainLevelMultipleDetailView.setVisibility(View.VISIBLE);
        mPainLevelSingleDetailView.setVisibility(View.GONE);
    }

    @Override
    public void showSingleDetailView() {
        mPainLevelSingleDetailView.setVisibility(View.VISIBLE);
        mPainLevelMultipleDetailView.setVisibility(View.GONE);
    }

    @Override
    public void showMultipleDetailList(String title, ArrayList<String> painLevelIds, ChartDataProvider.TimeSpan timeSpan) {
        // Both list kinds open the same screen; only the title, ids and time span differ, and
        // those come from the presenter.
        showDetailList(title, painLevelIds, timeSpan);
    }

    @Override
    public void showSingleDetailList(String title, ArrayList<String> painLevelIds, ChartDataProvider.TimeSpan timeSpan) {
        showDetailList(title, painLevelIds, timeSpan);
    }

    @Override
    public LineChart getLineChart() {
        return mLineChart;
    }

    @Override
    public void setLineChart(LineChart lineChart) {
        mLineChart = lineChart;
        // The chart fills the wrapper's width and gets a fixed height of 200 dp, converted to
        // pixels for this display.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utilities.convertDpToPx(200, this));
        mChartWrapper.addView(mLineChart, params);
    }

    /**
     * Opens the hyper detail screen with the pain level ids of a day or a week.
     */
    private void showDetailList(String title, ArrayList<String> painLevelIds, ChartDataProvider.TimeSpan timeSpan) {
        // MonitoringHyperDetailActivity reads the ids, the detail type constant, the title and the
        // time span from these extras to know what to list.
        Intent intent = new Intent(this, MonitoringHyperDetailActivity.class);
        intent.putStringArrayListExtra(MonitoringHyperDetailActivity.HISTORY_IDS, painLevelIds);
        intent.putExtra(MonitoringHyperDetailActivity.DETAIL_TYPE, MonitoringHyperDetailActivity.TYPE_PAIN_LEVEL_HISTORY);
        intent.putExtra(MonitoringHyperDetailActivity.EXTRA_TITLE, title);
        intent.putExtra(MonitoringHyperDetailActivity.TIME_SPAN, timeSpan);

        startActivity(intent);
    }
}
