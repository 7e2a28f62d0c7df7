/*
 * Hosts the pain area picker fragment for one pain type and ends with RESULT_OK once the fragment
 * reports a chosen area. The pain type and a before-pain-record flag come from the launching
 * intent, and when the flag is set the pain level record screen is opened just before this
 * activity finishes.
 */
package com.brivira.actitens.core.settings.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.settings.fragments.PainAreaPickerFragment;
import com.brivira.actitens.core.settings.fragments.PainAreaTypeFragment;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ActivityComponent;
import com.brivira.actitens.utilities.constants.BundleIdentifier;

/**
 * Starts the pain area picking for the body parts
 */
public class PainAreaPickerActivity extends BaseActivity implements PainAreaPickerFragment.OnPainAreaDefinedListener,
        HasComponent<ActivityComponent> {

    public static final String TAG = "PainAreaPickerActivity";

    /**
     * Null until onCreate reads the PAIN_TYPE extra, and still null if the intent carries none; it
     * is handed unchanged to the fragment.
     */
    private PainLevel.PainType painType = null;
    private boolean beforePainRecord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_area_picker_specific);
        ButterKnife.bind(this);

        beforePainRecord = getIntent().getBooleanExtra(BundleIdentifier.BEFORE_PAIN_RECORD, false);
        this.painType = (PainLevel.PainType) getIntent().getSerializableExtra(BundleIdentifier.PAIN_TYPE);

        initializeToolBar();
        showPainAreaPickerFragment();
        setActionBarTitle(R.string.pain_area__pain_area);

        // Only the UNCLEAR type gets the default toolbar elevation, while SPECIFIC or a missing
        // type keep what the layout gives.
        if (painType == PainLevel.PainType.UNCLEAR) {
            setElevation(mDefaultElevation);
        }
    }

    @Override
    public void onPainAreaChosen() {
        // The result is set before finish, so a caller waiting on PICK_PAIN_AREA sees RESULT_OK
        // whether or not the record screen opens next.
        setResult(RESULT_OK);
        if (beforePainRecord) {
            Intent painScreenIntent = new Intent(this, PainLevelRecordActivity.class);
            startActivity(painScreenIntent);
        }
        finish();
    }

    @Override
    public ActivityComponent getComponent() {
        return mComponent;
    }

    private void showPainAreaPickerFragment() {
        PainAreaPickerFragment fragment = PainAreaPickerFragment.newInstance(painType);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment, PainAreaTypeFragment.FRAGMENT_TAG);
        // commitAllowingStateLoss does not throw if state was already saved, and
        // executePendingTransactions runs the add at once so the fragment is attached before
        // onCreate returns.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
