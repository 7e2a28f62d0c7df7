/*
 * Activity component for the monitoring screen. It keeps every ActivityComponent accessor and can
 * also inject a MonitoringFragment.
 */
package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.monitoring.fragment.MonitoringFragment;
import com.brivira.actitens.internal.di.anotations.PerActivity;

@PerActivity
public interface ChartComponent extends ActivityComponent {

    void inject(MonitoringFragment monitoringFragment);
}
