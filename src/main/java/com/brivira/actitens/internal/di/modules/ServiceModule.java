/*
 * Exposes the Service given at construction as the graph's Context for @PerService components.
 */
package com.brivira.actitens.internal.di.modules;

import android.app.Service;
import android.content.Context;

import com.brivira.actitens.internal.di.anotations.PerService;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {

    Service mService;

    public ServiceModule(Service service) {
        mService = service;
    }

    @Provides
    @PerService
    public Context providesContext() {
        // The Service is returned as its own Context.
        return mService;
    }

}
