package com.brivira.actitens.core.monitoring.views;

import java.util.Calendar;

/**
 * View that is used for detail view.
 */
public interface MonitoringDetailView {

    /**
     * Shows detail view information.
     */
    void showDetails(boolean showDetailsView);

    /**
     * Set displayed date.
     * @param displayedDate String of displayed date.
     */
    void updateDisplayedDate(String displayedDate);

    /**
     * Set Y legend of the chart.
     * @param res Resource ID of the legend text.
     */
    void setYLegendText(int res);

    /**
     * Set X legend of the chart.
     * @param res Resource ID of the legend text.
     */
    void setXLegendText(int res);

    /**
     * Scrolls to details section.
     */
    void scrollToDetails();

    /**
     * Deselect currently selected values.
     */
    void deselectValues();

    /**
     * Shows busy indicators for date navigation.
     */
    void showBusyIndicators();

    /**
     * Hide busy indicators.
     */
    void hideBusyIndicators();

    /**
     * Set card in first position.
     */
    void showFirstCard();

    /**
     * Show date picker for charts.
     * @param minDate Date which is minimum defined.
     * @param maxDate Date which is maximum defined.
     */
    void showDatePicker(Calendar minDate, Calendar maxDate);

    /**
     * Show no data indicator.
     */
    void showNoData();
}
