package com.brivira.actitens.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.brivira.actitens.dialog.interfaces.ChartStartDatePickerDialogListener;

import java.util.Calendar;

/**
 * Lets the user pick the start date of a chart, up to a maximum date. The host activity must
 * implement {@link ChartStartDatePickerDialogListener}, which receives the picked date.
 */
public class ChartStartDatePickerDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Argument keys; both values are Calendars stored as Serializable.
     */
    public static final String START_DATE = "start_date";
    public static final String MAX_DATE = "max_date";

    /**
     * @param startDate Date selected when the picker opens.
     * @param maxDate   Latest date that can be picked.
     */
    public static ChartStartDatePickerDialogFragment newInstance(Calendar startDate, Calendar maxDate) {
        ChartStartDatePickerDialogFragment fragment = new ChartStartDatePickerDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(START_DATE, startDate);
        args.putSerializable(MAX_DATE, maxDate);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both arguments must be present and non-null, so this fragment must be built through
        // newInstance.
        Calendar startDate = (Calendar) getArguments().getSerializable(START_DATE);
        Calendar maxDate = (Calendar) getArguments().getSerializable(MAX_DATE);

        // Calendar.MONTH is zero-based, like the month DatePickerDialog expects, so it is passed
        // on unchanged.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        return dialog;
    }

    /**
     * The host activity must implement ChartStartDatePickerDialogListener, or the cast throws a
     * ClassCastException.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The time of day is kept from the start date, which starts at midnight.
        Calendar date = (Calendar) ((Calendar) getArguments().getSerializable(START_DATE)).clone();
        // Working on a clone leaves the stored start date unchanged, so a repeated pick starts
        // again from the original. The picker's month is zero-based, like Calendar's.
        date.set(year, month, dayOfMonth);

        ((ChartStartDatePickerDialogListener) getActivity()).onFinishStartDatePickerDialog(date);
    }
}
