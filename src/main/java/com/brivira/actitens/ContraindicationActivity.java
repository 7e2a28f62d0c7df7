/*
 * Shows a screen whose only content is the first contraindication tour fragment, placed in the
 * layout's fragment container.
 */
package com.brivira.actitens;

import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.tour.fragment.TourContraindicationOneFragment;

public class ContraindicationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contraindication);
        ButterKnife.bind(this);
        // replace removes any fragment already in the container, so only this one is shown there.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, TourContraindicationOneFragment.newInstance());
        transaction.commit();
    }

}
