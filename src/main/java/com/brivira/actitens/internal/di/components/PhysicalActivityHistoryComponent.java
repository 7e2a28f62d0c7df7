/*
 * A per-activity component whose only own target is the physical-activity history detail activity,
 * on top of what ActivityComponent declares.
 */
package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.monitoring.activities.PhysicalActivityHistoryDetailActivity;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * A scope Component that injects activity dependencies
 */
@PerActivity
public interface PhysicalActivityHistoryComponent extends ActivityComponent {

    void inject(PhysicalActivityHistoryDetailActivity physicalActivityHistoryDetailActivity);

}
