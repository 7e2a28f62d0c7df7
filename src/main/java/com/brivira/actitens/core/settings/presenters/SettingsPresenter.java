/*
 * Feeds the settings screen with generator details and the user's pain area, and decides whether
 * the pain area may be changed. initialize fills the view once. Between resume and pause, a local
 * broadcast receiver refreshes the generator version and serial number whenever a generator state
 * change is announced. Pain area edits are blocked while a program runs and otherwise handed to
 * the view to start selection. setView must be called before initialize, before changePainArea and
 * before any broadcast arrives, since each of these reaches the view.
 */
package com.brivira.actitens.core.settings.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.core.settings.views.SettingsView;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.constants.Identifier;

@PerActivity
public class SettingsPresenter implements Presenter {

    private static final String TAG = "ActiSettingsPresenter";

    private Context mContext;
    private GeneratorStateManager mGeneratorStateManager;
    private SettingsView mSettingsView;
    private PainAreaModel mPainAreaModel;

    /**
     * Broadcast receiver for broadcast intents from {@link GeneratorStateManager}.
     */
    private BroadcastReceiver mGeneratorStateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateGeneratorVersion();
        }
    };

    public SettingsPresenter(Context mContext, GeneratorStateManager mGeneratorStateManager,
                             PainAreaModel mPainAreaModel) {
        this.mGeneratorStateManager = mGeneratorStateManager;
        this.mContext = mContext;
        this.mPainAreaModel = mPainAreaModel;
    }

    public void setView(SettingsView settingsView) {
        this.mSettingsView = settingsView;
    }

    /**
     * Listens only while resumed, so broadcasts do not update the view while the screen is paused;
     * pause must remove this same receiver instance.
     */
    @Override
    public void resume() {
        // register the receiver
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mGeneratorStateChangedReceiver,
                new IntentFilter(Identifier.GENERATOR_STATE_CHANGED));
    }

    @Override
    public void pause() {
        // unregister the receiver
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mGeneratorStateChangedReceiver);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initialize() {
        updateGeneratorVersion();
        updatePainArea();
    }

    private void updateGeneratorVersion() {
        Generator.Version generatorVersion = mGeneratorStateManager.getGeneratorVersion();
        String serialNumber = mGeneratorStateManager.getSerialNumber();
        // Prefixes a newline so the serial shows on its own line below the version, e.g. "12345"
        // becomes "\n12345"; a null serial becomes an empty string so nothing extra is shown.
        serialNumber = (serialNumber == null) ? "" : "\n" + serialNumber;
        mSettingsView.setGeneratorVersionAndSerialNumber(generatorVersion, serialNumber);
    }

    public void updatePainArea() {
        mSettingsView.setPainArea(mPainAreaModel.getPainfulArea());
    }

    public void changePainArea() {
        // Only PROGRAM_RUNNING blocks the change; every other program state lets the selection
        // start.
        if (mGeneratorStateManager.getProgramState() == GeneratorStateManager.ProgramState.PROGRAM_RUNNING) {
            mSettingsView.showCannotUpdatePainAreaDialog();
        } else {
            mSettingsView.startPainAreaSelection();
        }
    }
}
