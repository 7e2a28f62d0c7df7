/*
 * Declares the injection targets for one per-activity graph covering the main navigation, program
 * setup, pain-level recording, settings, Bluetooth pairing, monitoring list and tour screens. It
 * extends ActivityComponent, so an implementation also provides whatever that interface declares.
 * Each inject method fills one kind of activity, fragment or preference from the scoped graph.
 */
package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.bluetooth.fragments.BluetoothPairingFragment;
import com.brivira.actitens.core.main.activities.MainNavigationActivity;
import com.brivira.actitens.core.monitoring.fragment.MonitoringDetailListViewFragment;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity;
import com.brivira.actitens.core.programs.fragments.ChannelSelectionFragment;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.core.settings.fragments.PainAreaPickerFragment;
import com.brivira.actitens.core.settings.fragments.PainAreaTypeFragment;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference;
import com.brivira.actitens.core.tour.activities.BaseTourActivity;
import com.brivira.actitens.core.tour.fragment.TourBluetoothFragment;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * A scope Component that injects activity dependencies
 */
@PerActivity
public interface DefaultActivityComponent extends ActivityComponent {

    void inject(MainNavigationActivity mainNavigationActivity);

    void inject(MonitoringDetailListViewFragment fragment);

    void inject(PainLevelRecordActivity painLevelRecordActivity);

    void inject(ProgramInitializationActivity programInitializationActivity);

    void inject(ChannelSelectionFragment channelSelectionFragment);

    void inject(ProgramRunFragment programRunFragment);

    void inject(BluetoothPairingFragment bluetoothPairingFragment);

    /**
     * SettingsFragment and MaxIntensityPreference also appear in MainNavigationActivityComponent,
     * so the caller's component instance decides which graph fills them.
     */
    void inject(SettingsFragment settingsFragment);

    void inject(PainAreaPickerFragment painAreaPickerFragment);

    void inject(PainAreaTypeFragment painAreaTypeFragment);

    void inject(MaxIntensityPreference maxIntensityPreference);

    /**
     * Declared with the base tour type, so a subclass passed here gets only the members declared
     * on BaseTourActivity and its supertypes.
     */
    void inject(BaseTourActivity tourActivity);

    void inject(TourBluetoothFragment tourBluetoothFragment);
}
