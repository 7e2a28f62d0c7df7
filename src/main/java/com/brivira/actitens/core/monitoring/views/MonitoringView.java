package com.brivira.actitens.core.monitoring.views;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.brivira.actitens.core.main.views.BaseFeedbackView;

/**
 * View interface for the monitoring overview.
 */
public interface MonitoringView extends BaseFeedbackView {

    /**
     * Gets the {@link LineChart} that will be used to render the pain level
     * visualization data.
     *
     * @return Returns the chart.
     */
    LineChart getPainLevelChart();

    /**
     * Set the pain level line chart.
     *
     * @param data The chart used to render the pain level history.
     */
    void setPainLevelHistoryChart(LineChart data);

    /**
     * Set the {@link BubbleChart} in our usage history card.
     *
     * @param data The chart used to render the usage history.
     */
    void setUsageHistoryChart(BubbleChart data);

    /**
     * Sets the view to represent an empty state (no data)
     * for pain history
     */
    void setPainLevelEmpty();

    /**
     * Sets the view to represent an empty state (no data)
     * for usage history
     */
    void setUsageHistoryEmpty();
}
