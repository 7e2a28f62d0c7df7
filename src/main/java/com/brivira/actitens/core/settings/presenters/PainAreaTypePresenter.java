/*
 * Checks on start-up whether the user has a stored pain area and, when none exists, asks the view
 * to show an information dialog. The view must be set through setView before initialize, the only
 * lifecycle method here that does any work.
 */
package com.brivira.actitens.core.settings.presenters;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.core.settings.views.PainAreaTypeView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * Presenter for pain area type view.
 */
@PerActivity
public class PainAreaTypePresenter implements Presenter {

    private static final String TAG = "ActiPainTypePresenter";

    private PainAreaModel mPainAreaModel;
    private PainAreaTypeView mPainAreaView;

    PainAreaTypePresenter(PainAreaModel painAreaModel) {
        mPainAreaModel = painAreaModel;
    }

    public void setView(PainAreaTypeView view) {
        this.mPainAreaView = view;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void initialize() {
        PainLevel.PainArea painfulAreas = mPainAreaModel.getPainfulArea();
        // Only null triggers the dialog; a stored NONE value counts as present.
        if (painfulAreas == null) {
            mPainAreaView.showInformationDialog();
        }
    }

}
