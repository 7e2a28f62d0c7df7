/*
 * Sets up process-wide services at startup: the default font, crash and analytics reporting, the
 * dependency graph, and the initial database import. onCreate runs these steps in a fixed order
 * because later steps rely on earlier ones. The built ApplicationComponent is kept in a field so
 * other code can fetch it.
 */
package com.brivira.actitens;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.brivira.actitens.R;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerApplicationComponent;
import com.brivira.actitens.internal.di.modules.ApplicationModule;
import com.brivira.actitens.manager.database.DatabaseManager;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ActiTensApplication extends Application {
    /**
     * Set by injectDependencies rather than by a constructor, so it stays null until onCreate
     * reaches that step.
     */
    @Inject
    DatabaseManager mPersistentLayerManager;

    protected ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        initCalligraphy();
        initFabric();
        // The component must exist before injectDependencies uses it, and the injected manager
        // must be set before importInitialData calls it, so these three calls cannot be reordered.
        buildApplicationComponent();
        injectDependencies();
        importInitialData();
    }

    /**
     * Returns null if called before onCreate has built the component.
     */
    public synchronized ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    protected void initFabric() {
        // Crashlytics and Answers are registered only when this build flag is on.
        if (BuildConfig.ENABLE_FABRIC) {
            // Init Fabric
            Fabric.with(this, new Crashlytics(), new Answers());
        }
    }

    protected void initCalligraphy() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_regular))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    protected void importInitialData() {
        mPersistentLayerManager.importInitialData();
    }

    protected void buildApplicationComponent() {
        mApplicationComponent = DaggerApplicationComponent.builder()
                                                          .applicationModule(new ApplicationModule(this))
                                                          .build();
    }

    protected void injectDependencies() {
        mApplicationComponent.inject(this);
    }
}
