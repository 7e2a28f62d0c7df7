/*
 * Shows the pain type chooser and, once the user picks specific or unclear, opens
 * PainAreaPickerActivity for that type and waits for its result. The before-pain-record flag from
 * its own intent is passed along, and an OK result from the picker is passed up by setting
 * RESULT_OK and finishing, so both screens close together.
 */
package com.brivira.actitens.core.settings.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.settings.fragments.PainAreaTypeFragment;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ActivityComponent;
import com.brivira.actitens.utilities.constants.BundleIdentifier;
import com.brivira.actitens.utilities.constants.RequestCode;

/**
 * Hosting the pain area type chooser for the 2 pain area paths
 */

public class PainAreaTypeActivity extends BaseActivity implements PainAreaTypeFragment.OnPainTypeDefinedListener,
    HasComponent<ActivityComponent> {

    public static final String TAG = "PainAreaTypeActivity";

    /**
     * Read once in onCreate, false when the extra is missing, and only forwarded to the picker;
     * this activity does not act on it itself.
     */
    private boolean beforePainRecord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_app_bar);
        ButterKnife.bind(this);

        beforePainRecord = getIntent().getBooleanExtra(BundleIdentifier.BEFORE_PAIN_RECORD, false);

        initializeToolBar();
        setActionBarTitle(R.string.pain_area__pain_area);
        showPainTypeFragment();
    }

    @Override
    public void onPainTypeSpecificDefined() {
        startPickerActivity(PainLevel.PainType.SPECIFIC);
    }

    @Override
    public void onPainTypeUnclearDefined() {
        startPickerActivity(PainLevel.PainType.UNCLEAR);
    }

    @Override
    public ActivityComponent getComponent() {
        return mComponent;
    }

    private void showPainTypeFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, new PainAreaTypeFragment(), PainAreaTypeFragment.FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    private void startPickerActivity(PainLevel.PainType type) {
        Intent startPickerIntent = new Intent(this, PainAreaPickerActivity.class);
        startPickerIntent.putExtra(BundleIdentifier.BEFORE_PAIN_RECORD, beforePainRecord);
        startPickerIntent.putExtra(BundleIdentifier.PAIN_TYPE, type);
        // Started for a result so onActivityResult can close this screen too; for example, picking
        // UNCLEAR with the flag true launches the picker with UNCLEAR and true, and its RESULT_OK
        // then finishes this activity.
        startActivityForResult(startPickerIntent, RequestCode.PICK_PAIN_AREA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a picker closed without RESULT_OK, leaves this screen open so
        // the user can choose a type again.
        if (requestCode == RequestCode.PICK_PAIN_AREA && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
