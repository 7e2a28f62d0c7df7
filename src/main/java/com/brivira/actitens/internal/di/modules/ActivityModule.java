/*
 * Supplies the objects that belong to one activity: the activity itself, exposed as both Activity
 * and Context, a LocalBroadcastManager, and two presenters built from injected collaborators. Each
 * binding is marked @PerActivity, so a component of that scope reuses the first instance it
 * builds. Every binding derives from the activity passed to the constructor.
 */
package com.brivira.actitens.internal.di.modules;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.brivira.actitens.core.main.model.PainLevelModel;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.programs.presenters.PainLevelRecordPresenter;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.database.DatabaseManager;

import dagger.Module;
import dagger.Provides;

/**
 * Provides dependencies that are shared between activities
 */
@Module
public class ActivityModule {
    /**
     * This one reference backs both the Context and the Activity bindings, so anything here that
     * asks for Context receives the activity, not the application context.
     */
    protected Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @PerActivity
    @Provides
    public Context providesContext() {
        return mActivity;
    }

    @PerActivity @Provides
    public Activity providesActivity() {
        return mActivity;
    }

    @PerActivity @Provides
    public LocalBroadcastManager providesLocalBroadcastManager() {
        // The lookup goes through the application context, and getInstance returns the
        // process-wide broadcast manager rather than one tied to this activity.
        return LocalBroadcastManager.getInstance(mActivity.getApplicationContext());
    }

    @PerActivity @Provides
    public BasePresenter providesBasePresenter(Context context,
            StepDataManager stepDataManager,
            DatabaseManager persistentLayerManager,
            LocalBroadcastManager localBroadcastManager,
            GeneratorStateManager generatorStateManager) {
        // The Context argument resolves to the activity through providesContext, so the presenter
        // holds an activity-scoped context.
        return new BasePresenter(context,
                stepDataManager,
                persistentLayerManager,
                localBroadcastManager,
                generatorStateManager);
    }

    @PerActivity @Provides
    public PainLevelRecordPresenter providesPainLevelRecordPresenter(Context context,
            CalendarHelper calendarHelper,
            PainLevelModel painLevelModel) {
        // The presenter receives the same activity context, plus a CalendarHelper and
        // PainLevelModel from whatever bindings the component supplies.
        return new PainLevelRecordPresenter(context, calendarHelper, painLevelModel);
    }
}
