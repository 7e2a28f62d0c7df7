package com.brivira.actitens.core.settings.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brivira.actitens.R;

/**
 * Custom preference implementation that can show a value.
 */
public class ValuePreference extends Preference {

    // the displayed value
    int mValue = 0;
    // text view for the value
    TextView mValueTextView;

    public ValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    ValuePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Performs all necessary operations to bind the entities to the view.
     *
     * @param view Preference view
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The view must contain R.id.value; if it does not, mValueTextView is null and updates are
        // skipped.
        mValueTextView = view.findViewById(R.id.value);
        updateValue();
    }

    /**
     * Set the new internal value.
     *
     * @param value The new value
     */
    public void setValue(int value) {
        // Can be called before the view is bound; the value is kept and shown in onBindView.
        this.mValue = value;
        updateValue();
    }

    /**
     * Update the value of the text view.
     */
    private void updateValue() {
        if (mValueTextView != null) {
            // A value of 0 means there is nothing to show, so the view is hidden but keeps its
            // layout space.
            if (mValue == 0) {
                mValueTextView.setVisibility(View.INVISIBLE);
            } else {
                mValueTextView.setText(String.valueOf(mValue));
                mValueTextView.setVisibility(View.VISIBLE);
            }
        }
    }

}
