/*
 * A per-activity component with one injection target, the usage-history detail activity.
 * DaggerUsageHistoryComponent implements it along with the ActivityComponent accessors.
 */
package com.brivira.actitens.internal.di.components;

import com.brivira.actitens.core.monitoring.activities.UsageHistoryDetailActivity;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * A scope Component that injects activity dependencies
 */
@PerActivity
public interface UsageHistoryComponent extends ActivityComponent {

    void inject(UsageHistoryDetailActivity usageHistoryDetailActivity);

}
