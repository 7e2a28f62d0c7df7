/*
 * Hosts the main screen, where a bottom navigation bar swaps one fragment at a time into
 * fragment_container, and a fresh launch opens on the program list. onCreate inflates the layout,
 * binds views, sets up the toolbar and attaches the navigation listener. It then either asks for
 * Bluetooth or, when Bluetooth is already on, runs the post-activation step. That step resumes an
 * awaiting program if the program list is showing, and otherwise tries to connect to the bonded
 * generator. The activity also builds its dependency component once and exposes it through
 * getComponent.
 */
package com.brivira.actitens.core.main.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.R;
import com.brivira.actitens.core.generator.fragments.GeneratorStateFragment;
import com.brivira.actitens.core.help.HelpFragment;
import com.brivira.actitens.core.monitoring.fragment.MonitoringFragment;
import com.brivira.actitens.core.programs.fragments.ProgramListViewFragment;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerMainNavigationActivityComponent;
import com.brivira.actitens.internal.di.components.MainNavigationActivityComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.PainLevelHistoryModule;
import com.brivira.actitens.internal.di.modules.UsageHistoryModule;

public class MainNavigationActivity extends BaseActivity implements HasComponent<MainNavigationActivityComponent> {

    //region Constants

    private static final String TAG = "MainNavigationActivity";

    //endregion

    //region Member Variables

    @BindView(R.id.bottom_navigation)
    protected BottomNavigationView mBottomNavigationView;

    protected int mSelectedId = 0;

    /**
     * Each selection builds a new fragment instance, so switching tabs never keeps the state of
     * the previously shown screen.
     */
    protected BottomNavigationView.OnNavigationItemSelectedListener mBottomNavigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    Fragment selectedFragment = null;
                    boolean success = false;
                    boolean showActionBar = true;
                    switch (item.getItemId()) {
                        case R.id.nav_generator:
                            selectedFragment = new GeneratorStateFragment();
                            // The generator screen is the only one shown with the action bar
                            // elevation set to 0. Every other tab restores the default through
                            // resetElevation.
                            showActionBar = false;
                            break;

                        case R.id.nav_programs:
                            selectedFragment = new ProgramListViewFragment();
                            break;

                        case R.id.nav_monitoring:
                            selectedFragment = new MonitoringFragment();
                            break;

                        case R.id.nav_help:
                            selectedFragment = new HelpFragment();
                            break;

                        case R.id.nav_settings:
                            selectedFragment = new SettingsFragment();
                            break;
                    }
                    // An unknown item id leaves selectedFragment null, so nothing is replaced and
                    // false is returned, which tells BottomNavigationView not to mark that item as
                    // selected.
                    if (selectedFragment != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, selectedFragment);
                        transaction.commit();
                        // Runs the replace at once instead of later, so the new fragment is
                        // already in the container when this method returns and the elevation
                        // change applies to it.
                        getFragmentManager().executePendingTransactions();

                        if (showActionBar) {
                            resetElevation();
                        } else {
                            setElevation(0f);
                        }

                        success = true;
                    }

                    return success;
                }
            };

    //endregion

    //region Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Callback to parent
        super.onCreate(savedInstanceState);


        // Create view with bindings and initialize toolbar (top menu)
        setContentView(R.layout.activity_main_navigation);
        // Must follow setContentView: the binding looks up bottom_navigation in the inflated
        // layout and throws if it is not there yet.
        ButterKnife.bind(this);
        initializeToolBar();


        // Initialize bottom navigation bar (menu)
        mBottomNavigationView.setOnNavigationItemSelectedListener(mBottomNavigationListener);

        // Load home page with list of programs
        if (savedInstanceState == null) {
            // Runs only on a fresh start. After recreation the fragment manager restores whatever
            // fragment was showing, and replacing it here would discard that screen.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new ProgramListViewFragment());
            transaction.commit();
            // Executed immediately so that performPostBluetoothActivationAction, called just
            // below, finds the program list through findFragmentById.
            getFragmentManager().executePendingTransactions();
        }


        // Check if Bluetooth is enabled and depend on state request it or perform post activation action
        if (!mBluetoothDeviceManager.isBluetoothEnabled()) {
            // When Bluetooth is off, only the request is made here. The enabled branch is the only
            // one that runs the post-activation step from onCreate.
            requestBluetooth();
        } else {
            performPostBluetoothActivationAction();
        }
    }

    @Override
    protected void onResume() {
        // Callback to parent
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Callback to parent
        super.onNewIntent(intent);
    }

    @Override
    public MainNavigationActivityComponent getComponent() {
        // Returns null if mComponent has not been set yet. Once createDependencyComponent has run,
        // the field holds a MainNavigationActivityComponent, so the cast succeeds.
        return (MainNavigationActivityComponent) mComponent;
    }

    /**
     * Method called after Bluetooth functionality was enabled. Starts an awaiting program or makes a try
     * to connect to bonded generator.
     */
    @Override
    public void performPostBluetoothActivationAction() {
        // Parent behaviour runs first, before this class decides between starting a program and
        // connecting.
        super.performPostBluetoothActivationAction();
        // Get current visible fragment and if it's a program selection try to get stored id
        Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);

        // If the container holds any other fragment, or none, the code goes straight to connecting
        // to the bonded generator.
        if (fragment instanceof ProgramListViewFragment) {
            ProgramListViewFragment programFragment = (ProgramListViewFragment) fragment;

            // An awaiting id of 0 means no program is waiting. Any other value, for example 5, is
            // passed to tryToToStarProgram(5) instead of connecting.
            if (programFragment.getAwaitingProgramId() != 0) {
                programFragment.tryToToStarProgram(programFragment.getAwaitingProgramId());
            } else {
                // No program is awaiting, so try to connect to bonded generator
                tryToConnectToBondedGenerator();
            }
        } else {
            tryToConnectToBondedGenerator();
        }
    }

    @Override
    protected void createDependencyComponent() {
        // Builds the component once only. Later calls keep the existing one, so every injection
        // for this activity comes from the same graph.
        if (mComponent == null) {
            ApplicationComponent applicationComponent = ((ActiTensApplication) getApplication()).getApplicationComponent();

             // The graph is built from the application-wide component, an ActivityModule tied to
             // this activity, and new pain-level and usage-history modules.
             mComponent = DaggerMainNavigationActivityComponent.builder().
                    applicationComponent(applicationComponent).
                    activityModule(new ActivityModule(this)).
                    painLevelHistoryModule(new PainLevelHistoryModule()).
                    usageHistoryModule(new UsageHistoryModule()).
                    build();
        }
    }

    //endregion
}
