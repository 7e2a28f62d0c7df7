package com.brivira.actitens.core.settings.preferences;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.MainNavigationActivity;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.ui.views.ActiTensNumberPicker;

import io.realm.Realm;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Custom preference implementation to adjust the maximum intensity via a dialog.
 * <p>
 * The maximum intensity value is stored in steps of 0.5 mA, with the range from 40-120
 */
public class MaxIntensityPreference extends DialogPreference {

    public final static int MIN_VALUE = 40;
    public final static int MAX_VALUE = 120;
    public final static float STEP = 0.5f;
    public final static boolean WRAP_SELECTOR_WHEEL = false;

    @Inject
    DatabaseManager mPersistentLayerManager;
    // number picker representing the maximum intensity
    private ActiTensNumberPicker picker;
    // the intensity value
    private int value;
    private String[] mDisplayedValues;
    // the display
    private TextView mMaxIntensityIndicator;

    public MaxIntensityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxIntensityPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Generate the displayed values corresponding to the maximum intensity value
     *
     * @param context The context
     */
    private void init(Context context) {
        // Index 0 maps to MIN_VALUE, and 40 * STEP = 20.0 mA, so the labels start at 20.0 and rise
        // by STEP up to 60.0 at value 120.
        float baseValue = 20f;
        // One label per picker value from MIN_VALUE to MAX_VALUE inclusive, so 120 - 40 + 1 = 81
        // entries.
        mDisplayedValues = new String[(MAX_VALUE - MIN_VALUE) + 1];
        for (int i = 0; i < mDisplayedValues.length; i++) {
            // Locale.US keeps the decimal point as a dot whatever the device locale is, for
            // example "20.5".
            mDisplayedValues[i] = String.format(Locale.US, "%.01f", baseValue);
            baseValue += 0.5f;
        }
    }

    /**
     * Create the dialog view
     *
     * @return The dialog view
     */
    @Override
    protected View onCreateDialogView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_max_intensity_picker,
                null);

        picker = view.findViewById(R.id.intensity_picker);

        return view;
    }

    /**
     * Bind the dialog view to the preference
     *
     * @param view The dialog view
     */
    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // The bounds must be set before setValue so that the stored value is not clamped against
        // the picker's previous range.
        picker.setMinValue(MIN_VALUE);
        picker.setMaxValue(MAX_VALUE);
        picker.setWrapSelectorWheel(WRAP_SELECTOR_WHEEL);
        picker.setValue(mPersistentLayerManager.getCurrentUser().getMaxIntensity());
        // set the corresponding displayed values
        picker.setDisplayedValues(mDisplayedValues);
    }

    /**
     * Called when the dialog is dismissed
     *
     * @param positiveResult Whether the positive button was clicked
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // if the OK button was selected
        if (positiveResult) {
            // clear focus to save the current value
            picker.clearFocus();
            // get the new value
            int newValue = picker.getValue();

            Realm realm = mPersistentLayerManager.getRealmInstance();
            // The Realm write must run inside a transaction; the stored value is the raw step
            // count, not mA.
            realm.beginTransaction();
            // update the database
            mPersistentLayerManager.getCurrentUser().setMaxIntensity(newValue);
            realm.commitTransaction();
            // update view
            updateTextView();
        }
    }

    /**
     * Performs all necessary operations to bind the entities to the view.
     *
     * @param view Preference view
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The indicator view only exists after the preference view is bound, so updateTextView
        // does nothing before this point.
        mMaxIntensityIndicator = view.findViewById(R.id.max_intensity_indicator);
        updateTextView();
    }

    /**
     * Dependency injection for this object.
     */
    public void performInjection(Context context) {
        // Injection happens only when hosted by MainNavigationActivity; elsewhere
        // mPersistentLayerManager stays null, and updateTextView guards against that.
        if (context instanceof MainNavigationActivity) {
            ((MainNavigationActivity) context).getComponent().inject(this);
        }
    }

    /**
     * Update the description of the maximum intensity
     */
    public void updateTextView() {
        if (mMaxIntensityIndicator != null && mPersistentLayerManager != null) {
            // Converts the stored step count to mA, for example 50 * 0.5 = 25.0 mA.
            mMaxIntensityIndicator.setText(String.format("%.01f",
                    mPersistentLayerManager.getCurrentUser().getMaxIntensity() * STEP) + " mA");
        }
    }
}
