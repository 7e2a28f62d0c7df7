/*
 * Declares the per-activity injection targets for the main navigation screen: its monitoring,
 * program list, generator state and settings fragments plus the max-intensity preference. All of
 * them are filled from one scoped graph that also provides what ActivityComponent declares.
 */
package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.generator.fragments.GeneratorStateFragment;
import com.brivira.actitens.core.monitoring.fragment.MonitoringFragment;
import com.brivira.actitens.core.programs.fragments.ProgramListViewFragment;
import com.brivira.actitens.core.settings.fragments.SettingsFragment;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * A scope Component that injects dependencies for the {@link com.brivira.actitens.core.main.activities.MainNavigationActivity}
 */
@PerActivity
public interface MainNavigationActivityComponent extends ActivityComponent {

    void inject(MonitoringFragment monitoringFragment);

    void inject(ProgramListViewFragment programListViewFragment);

    void inject(GeneratorStateFragment generatorStateFragment);

    /**
     * Also listed in DefaultActivityComponent, so either component can inject it.
     */
    void inject(SettingsFragment settingsFragment);

    void inject(MaxIntensityPreference preference);

}
