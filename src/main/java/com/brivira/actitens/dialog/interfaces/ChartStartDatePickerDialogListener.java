/*
 * Callback through which a start-date picker returns the chosen Calendar date.
 */
package com.brivira.actitens.dialog.interfaces;

import java.util.Calendar;

public interface ChartStartDatePickerDialogListener extends DialogListener {

    void onFinishStartDatePickerDialog(final Calendar newSelectedDate);

}
