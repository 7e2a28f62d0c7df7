package com.brivira.actitens.internal.di.components;

import android.content.Context;

import com.brivira.actitens.internal.di.anotations.PerService;
import com.brivira.actitens.services.LoadStepDataIntentService;

/**
 * A scope Component that injects dependencies for {@link com.brivira.actitens.services.LoadStepDataIntentService}
 *
 */
@PerService
public interface ServiceComponent {

    //Expose the context to sub-graphs
    Context context();

    //Inject Loader service
    void inject(LoadStepDataIntentService loadStepDataIntentService);
}
