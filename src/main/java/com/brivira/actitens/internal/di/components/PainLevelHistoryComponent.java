/*
 * A per-activity component whose only own target is the pain-level history detail activity, on top
 * of what ActivityComponent declares.
 */
package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.monitoring.activities.PainLevelHistoryDetailActivity;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * A scope Component that injects activity dependencies
 */
@PerActivity
public interface PainLevelHistoryComponent extends ActivityComponent {

    void inject(PainLevelHistoryDetailActivity painLevelHistoryDetailActivity);

}
