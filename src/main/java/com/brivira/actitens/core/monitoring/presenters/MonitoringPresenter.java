/*
 * Fills the monitoring screen's two cards. Initialize asks each data provider for its title-card
 * data: a null result switches that card to its empty state, and other data goes through the
 * matching chart generator into the view. The view must be set with setView before initialize,
 * because both update steps call it without a check. Usage data always produces a new chart, while
 * pain data goes into the view's existing chart if it has one, so calling initialize again
 * refreshes that chart in place. Resume, pause and destroy do nothing.
 */
package com.brivira.actitens.core.monitoring.presenters;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.LineData;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.monitoring.model.charts.PainLevelHistoryChartDataProvider;
import com.brivira.actitens.core.monitoring.model.charts.UsageHistoryBubbleChartDataProvider;
import com.brivira.actitens.core.monitoring.views.MonitoringView;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.utilities.charts.PainLevelHistoryChartGenerator;
import com.brivira.actitens.utilities.charts.UsageHistoryChartGenerator;

import javax.inject.Inject;

/**
 * Presenter of the monitoring overview: fills the usage card with the week of the last program
 * execution and the pain card with the last pain level records, or shows their empty state.
 */
@PerActivity
public class MonitoringPresenter implements Presenter {

    private UsageHistoryBubbleChartDataProvider mUsageHistoryBubbleChartDataProvider;
    private UsageHistoryChartGenerator mUsageHistoryChartGenerator;
    private PainLevelHistoryChartDataProvider mPainLevelHistoryChartDataProvider;
    private PainLevelHistoryChartGenerator mPainLevelHistoryChartGenerator;

    /**
     * Set only through setView and never cleared by this class, destroy included, so the presenter
     * keeps the view it was last given.
     */
    private MonitoringView mMonitoringView;

    /**
     * The context is part of the injected signature; the data providers and chart generators
     * carry their own.
     */
    @Inject
    public MonitoringPresenter(Context context,
                               UsageHistoryBubbleChartDataProvider usageHistoryBubbleChartDataProvider,
                               UsageHistoryChartGenerator usageHistoryChartGenerator,
                               PainLevelHistoryChartDataProvider painLevelHistoryChartDataProvider,
                               PainLevelHistoryChartGenerator painLevelHistoryChartGenerator) {
        mUsageHistoryBubbleChartDataProvider = usageHistoryBubbleChartDataProvider;
        mUsageHistoryChartGenerator = usageHistoryChartGenerator;
        mPainLevelHistoryChartDataProvider = painLevelHistoryChartDataProvider;
        mPainLevelHistoryChartGenerator = painLevelHistoryChartGenerator;
    }

    public void setView(MonitoringView monitoringView) {
        mMonitoringView = monitoringView;
    }

    @Override
    public void initialize() {
        // Needs setView first.
        updateUsageHistory();
        updatePainLevelHistory();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    private void updateUsageHistory() {
        // A null result means there is no usage week to draw, and the card gets its empty state.
        BubbleData bubbleData = mUsageHistoryBubbleChartDataProvider.getTitleCardData();

        if (bubbleData == null) {
            mMonitoringView.setUsageHistoryEmpty();
        } else {
            // A new chart is built on each call, so any usage chart the view already holds is
            // replaced rather than updated.
            mMonitoringView.setUsageHistoryChart(mUsageHistoryChartGenerator.generateUsageHistoryChartTitle(bubbleData));
        }
    }

    private void updatePainLevelHistory() {
        LineData lineData = mPainLevelHistoryChartDataProvider.getTitleCardData();

        if (lineData == null) {
            mMonitoringView.setPainLevelEmpty();
        } else {
            // A chart the view already shows only gets the new data.
            LineChart lineChart = mMonitoringView.getPainLevelChart();
            if (lineChart == null) {
                mMonitoringView.setPainLevelHistoryChart(mPainLevelHistoryChartGenerator.generatePainLevelHistoryOverviewChart(lineData));
            } else {
                mPainLevelHistoryChartGenerator.updateChartDisplay(lineChart, lineData, true);
            }
        }
    }
}
