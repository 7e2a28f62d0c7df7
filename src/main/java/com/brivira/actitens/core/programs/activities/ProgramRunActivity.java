/*
 * Hosts the running-program screen. It installs the layout's toolbar as the action bar with an up
 * arrow and maps that arrow to parent navigation. It also tells the base activity which broadcast
 * receivers to register: it opts into the disconnect receiver only, so a lost connection closes
 * the screen after the base disconnect handling.
 */
package com.brivira.actitens.core.programs.activities;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.ActivityComponent;

public class ProgramRunActivity extends BaseActivity implements HasComponent<ActivityComponent> {
    private static final String TAG = "ActiProgramRunActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_program_run);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the framework gives the up arrow; NavUtils returns to the
        // parent activity declared for this one, and returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean shouldRegisterErrorOrderedReceiver() {
        // This flag and the stopped-receiver flag below both return false, so error and stopped
        // broadcasts are not taken by this screen.
        return false;
    }

    @Override
    public boolean shouldRegisterStoppedOrderedReceiver() {
        return false;
    }

    @Override
    protected void performPostDisconnectAction() {
        // The base disconnect handling runs first, then the screen closes.
        super.performPostDisconnectAction();
        finish();
    }

    @Override
    public boolean shouldRegisterDisconnectReceiver() {
        return true;
    }

    @Override
    public void completeEnquiresForExecution(ProgramExecution programExecution) {

    }

    @Override
    public void notifyUserThatProgramStopped(String programExecutionId) {

    }

    @Override
    public ActivityComponent getComponent() {
        return mComponent;
    }

}
