/*
 * Hosts a single list fragment that shows monitoring history for a set of record ids. The
 * launching intent selects the content: DETAIL_TYPE picks usage, pain-level or step-data mode,
 * HISTORY_IDS gives the ids, TIME_SPAN is read only for pain level, and EXTRA_TITLE optionally
 * names the toolbar. onCreate builds the fragment, sets the theme and layout, and places the
 * fragment in the frame. The toolbar's home arrow acts as the back button.
 */
package com.brivira.actitens.core.monitoring.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.monitoring.fragment.MonitoringDetailListViewFragment;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ActivityComponent;

import java.util.List;

public class MonitoringHyperDetailActivity extends BaseActivity implements HasComponent<ActivityComponent>{

    public final static String DETAIL_TYPE = "detail_type";
    public final static String EXTRA_TITLE = "extra_title";
    public final static String TYPE_USAGE_HISTORY = "usage_history";
    public final static String HISTORY_IDS = "history_ids";
    public static final String TIME_SPAN = "time_span";
    public static final String TYPE_PAIN_LEVEL_HISTORY = "pain_level";
    public static final String TYPE_STEP_DATA_HISTORY = "step_data";
    private static final String TAG = "ActiMonitoringHDActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Fragment fragment = null;

        // The intent must carry HISTORY_IDS, because the list's size is read with no null check.
        List<String> historyIdList = intent.getStringArrayListExtra(HISTORY_IDS);

        // turn history ids into array
        String [] ids = new String[historyIdList.size()];
        historyIdList.toArray(ids);

        // use a theme without the default ActionBar, the toolbar replaces it
        setTheme(R.style.AppTheme_NoActionBar);

        // The constant is compared against the extra, so a missing DETAIL_TYPE simply matches no
        // branch. An unknown type leaves fragment null, and then only the toolbar layout is shown.
        if (TYPE_USAGE_HISTORY.equals(intent.getStringExtra(DETAIL_TYPE))){
            fragment = MonitoringDetailListViewFragment.newInstance(ids, MonitoringDetailListViewFragment.TYPE_USAGE, null);
        } else if (TYPE_PAIN_LEVEL_HISTORY.equals(intent.getStringExtra(DETAIL_TYPE))){
            // Only pain-level history passes a time span; the other two modes pass null.
            ChartDataProvider.TimeSpan span = (ChartDataProvider.TimeSpan) intent.getSerializableExtra(TIME_SPAN);
            fragment = MonitoringDetailListViewFragment.newInstance(ids, MonitoringDetailListViewFragment.TYPE_PAIN_LEVEL, span);
        } else if (TYPE_STEP_DATA_HISTORY.equals(intent.getStringExtra(DETAIL_TYPE))){
            fragment = MonitoringDetailListViewFragment.newInstance(ids, MonitoringDetailListViewFragment.TYPE_STEP_DATA, null);
        }

        setContentView(R.layout.activity_monitoring_hyper_detail);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // check whether intent specifies what to name the fragment (i.e. the activity)
            if (intent.hasExtra(EXTRA_TITLE)) {
                actionBar.setTitle(intent.getStringExtra(EXTRA_TITLE));
            }
        }
        else {
            Log.d(TAG, "Support ActionBar was null when accessed.");
        }

        // The fragment replaces whatever is in R.id.frameLayout, using the framework
        // FragmentManager that matches the android.app.Fragment type.
        if (fragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frameLayout, fragment);
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean eventHandled;
        switch (item.getItemId()) {
            // The up arrow returns true after calling onBackPressed, so it behaves like the back
            // button. Other items fall through to the superclass.
            case android.R.id.home:
                // behave as if the back button was pressed
                onBackPressed();
                eventHandled = true;
                break;
            default:
                eventHandled = super.onOptionsItemSelected(item);
                break;
        }
        return eventHandled;
    }

    @Override
    public ActivityComponent getComponent() {
        // Exposes the activity's mComponent through the HasComponent interface.
        return mComponent;
    }
}
