/*
 * Forwards a context and id unchanged to LoadStepDataIntentService's static makeDummyConnection;
 * the class itself holds no state.
 */
package com.brivira.actitens.manager;

import android.content.Context;

import com.brivira.actitens.services.LoadStepDataIntentService;

public class ServiceManager {
    public ServiceManager() {

    }

    public void makeDummyConnection(Context context, long id) {
        LoadStepDataIntentService.makeDummyConnection(context, id);
    }
}
