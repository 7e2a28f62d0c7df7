package com.brivira.actitens.internal.di.modules;

import android.app.Service;
import android.content.Context;

import com.brivira.actitens.internal.di.anotations.PerService;

/**
 * Holds the Service given at construction and returns it as the Context.
 */
public class ServiceModule {

    Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @PerService
    public Context providesContext() {
        // The Service itself serves as the Context.
        return mService;
    }

}
