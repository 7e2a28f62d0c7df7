package com.brivira.actitens.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.brivira.actitens.R;

/**
 * Shows how to install the electrodes on the generator and on the body.
 */
public class InstallGuideDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The guide content is the dialog_install_guide layout. OK has no listener and only
        // dismisses.
        return new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog)
                .setTitle(R.string.install_guide__title)
                .setView(R.layout.dialog_install_guide)
                .setPositiveButton(R.string.general__ok, null)
                .create();
    }
}
