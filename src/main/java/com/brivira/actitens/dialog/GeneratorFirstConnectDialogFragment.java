/*
 * Shows the result of the first generator pairing. newInstance stores the outcome in the
 * fragment's arguments so it survives re-creation, and onCreateDialog reads it back to choose the
 * message.
 */
package com.brivira.actitens.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.brivira.actitens.R;

/**
 * Tells the user the outcome of pairing the generator for the first time.
 */
public class GeneratorFirstConnectDialogFragment extends DialogFragment {

    public static final String TYPE = "type";

    public enum Type {
        SUCCESS,
        FAILURE
    }

    public static GeneratorFirstConnectDialogFragment newInstance(Type type) {
        GeneratorFirstConnectDialogFragment fragment = new GeneratorFirstConnectDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any value other than SUCCESS, including a null type, selects the failure message.
        Type type = (Type) getArguments().getSerializable(TYPE);

        // The OK button has no listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.bluetooth__pairing)
                .setMessage(type == Type.SUCCESS
                        ? R.string.bluetooth__pairing_generator_now_paired
                        : R.string.bluetooth__pairing_no_generators_were_paired)
                .setPositiveButton(R.string.general__ok, null)
                .create();
    }
}
