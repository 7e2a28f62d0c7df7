/*
 * Hosts the Bluetooth pairing screen: onCreate inflates the layout, binds views and sets up the
 * toolbar with a cancel icon as the home button, and getComponent exposes BaseActivity's
 * mComponent as a DefaultActivityComponent.
 */
package com.brivira.actitens.core.bluetooth.activities;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;

public class BluetoothPairingActivity extends BaseActivity implements HasComponent<DefaultActivityComponent> {

    /**
     * Same values as the fragment's constants of the same names, which are the codes the fragment
     * passes to setResult.
     */
    public static final int FINISHED_SUCCESS = 1;
    public static final int FINISHED_FAILURE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_pairing);
        ButterKnife.bind(this);

        initializeToolBar();
        displayHomeButtonAs(R.drawable.ic_action_cancel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes without setting a result, so unless one was set earlier the caller
                // receives RESULT_CANCELED.
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public DefaultActivityComponent getComponent() {
        // The cast throws ClassCastException unless mComponent was built as a
        // DefaultActivityComponent.
        return (DefaultActivityComponent) mComponent;
    }
}
