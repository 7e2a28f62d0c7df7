/*
 * Component contract for one activity: it exposes that activity and its context, and fills a
 * BaseActivity's injected fields.
 */
package com.brivira.actitens.internal.di.components;

import android.app.Activity;
import android.content.Context;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.internal.di.anotations.PerActivity;

@PerActivity
public interface ActivityComponent {

    // Exposed to sub-graphs.
    Activity activity();

    Context context();

    void inject(BaseActivity baseActivity);
}
