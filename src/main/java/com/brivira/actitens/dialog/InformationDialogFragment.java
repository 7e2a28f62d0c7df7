/*
 * Shows a modal alert with a title and a message, given either as literal strings or as string
 * resource ids, plus up to three optional buttons. Each factory method packs the text into the
 * arguments bundle, and the overridden setArguments copies it straight into fields. onCreateDialog
 * builds an AlertDialog from those fields and adds only the buttons whose text id was set
 * beforehand through the setters. Each button dismisses the dialog and then reports the click to
 * the optional OnButtonClickedListener.
 */
package com.brivira.actitens.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.brivira.actitens.R;

public class InformationDialogFragment extends DialogFragment {

    //region Attributes
    private int mTitleResourceId;
    private int mMessageResourceId;
    private String mTitle;
    private String mMessage;
    /**
     * Button text resource ids live only in these fields, not in the arguments bundle; a value of
     * 0 means that button is left out.
     */
    private int mPositiveButtonTextId;
    private int mNeutralButtonTextId;
    private int mNegativeButtonTextId;

    /**
     * Optional; each button's click handler checks it for null before calling it.
     */
    private InformationDialogFragment.OnButtonClickedListener mOnButtonClickedListener;

    public static final String TITLE_ID = "title_resource_id";
    public static final String MESSAGE_ID = "message_resource_id";

    public static final String TITLE_STRING = "title_resource_string";
    public static final String MESSAGE_STRING = "message_resource_string";

    //endregion

    //region Public Methods
    public static InformationDialogFragment newInstance(int titleResId, int messageResId) {
        // Only the id keys are written, so the string fields read back as null and onCreateDialog
        // takes the resource-id path.
        InformationDialogFragment fragment = new InformationDialogFragment();

        Bundle args = new Bundle();
        args.putInt(TITLE_ID, titleResId);
        args.putInt(MESSAGE_ID, messageResId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The id keys are absent here, so both ids read back as 0. If either string is null,
     * onCreateDialog ignores the other and falls back to the ids; newInstance("Oops", null), for
     * example, shows the unknown-error title and message.
     */
    public static InformationDialogFragment newInstance(String title, String message) {
        InformationDialogFragment fragment = new InformationDialogFragment();

        Bundle args = new Bundle();
        args.putString(TITLE_STRING, title);
        args.putString(MESSAGE_STRING, message);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Bundle.getInt returns 0 and getString returns null for a key that was never put, so
        // whichever factory was used leaves the other pair empty.
        mTitleResourceId = args.getInt(TITLE_ID);
        mMessageResourceId = args.getInt(MESSAGE_ID);

        mTitle = args.getString(TITLE_STRING);
        mMessage = args.getString(MESSAGE_STRING);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // build the dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                R.style.AppTheme_Dialog);

        // The literal strings are used only when both are present; one alone is not enough.
        if (mTitle != null && mMessage != null) {
            alertDialogBuilder.setTitle(mTitle).setMessage(mMessage);
        } else {
            // default values, in case of errors
            if (mTitleResourceId == 0) {
                mTitleResourceId = R.string.unknown_error__title;
            }
            if (mMessageResourceId == 0) {
                mMessageResourceId = R.string.unknown_error__message;
            }

            alertDialogBuilder.setTitle(mTitleResourceId).setMessage(mMessageResourceId);
        }

        // The setters must run before the dialog is created, because the builder reads these
        // fields only here.
        if (mPositiveButtonTextId != 0) {
            alertDialogBuilder.setPositiveButton(mPositiveButtonTextId,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The dialog is dismissed before the listener runs, so the callback
                            // sees it already closing.
                            closeDialog();

                            if (mOnButtonClickedListener != null) {
                                mOnButtonClickedListener.onPositiveButtonClicked();
                            }
                        }
                    });
        }

        if (mNeutralButtonTextId != 0) {
            alertDialogBuilder.setNeutralButton(mNeutralButtonTextId,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            closeDialog();

                            if (mOnButtonClickedListener != null) {
                                mOnButtonClickedListener.onNeutralButtonClicked();
                            }
                        }
                    });
        }

        if (mNegativeButtonTextId != 0) {
            alertDialogBuilder.setNegativeButton(mNegativeButtonTextId,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            closeDialog();

                            if (mOnButtonClickedListener != null) {
                                mOnButtonClickedListener.onNegativeButtonClicked();
                            }
                        }
                    });
        }

        // create the dialog
        return alertDialogBuilder.create();
    }

    public void setPositiveButtonTextId(final int positiveButtonTextId) {
        mPositiveButtonTextId = positiveButtonTextId;
    }

    public void setNeutralButtonTextId(final int neutralButtonTextId) {
        mNeutralButtonTextId = neutralButtonTextId;
    }

    public void setNegativeButtonTextId(final int negativeButtonTextId) {
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void setOnButtonClickedListener(final OnButtonClickedListener onButtonClickedListener) {
        mOnButtonClickedListener = onButtonClickedListener;
    }

    private void closeDialog() {
        // getDialog returns the dialog that onCreateDialog built.
        getDialog().dismiss();
    }

    /**
     * Each callback can fire only if the matching button text id was nonzero when the dialog was
     * built.
     */
    public interface OnButtonClickedListener {
        void onPositiveButtonClicked();

        void onNeutralButtonClicked();

        void onNegativeButtonClicked();
    }
    //endregion
}
