/*
 * Shows the static regulatory information layout and installs its toolbar as the support action
 * bar, with no other logic.
 */
package com.brivira.actitens.core.settings.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;

public class RegulatoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulatory);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

}
