/*
 * Holds the pain area picked on the body selection screen between PainAreaModel and the view.
 * initialize loads the stored area, bodyLoaded shows it and sets the save button, bodyPartSelected
 * replaces it and resets that button, and savePainArea writes it back and tells the view it is
 * complete. setView must come before any call that reaches the view.
 */
package com.brivira.actitens.core.settings.presenters;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.core.settings.views.PainAreaView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * Presenter for pain area view.
 */
@PerActivity
public class PainAreaPresenter implements Presenter {

    private static final String TAG = "ActiPainAreaPresenter";

    private PainAreaModel mPainAreaModel;
    private PainAreaView mPainAreaView;
    private PainLevel.PainArea mPainArea = PainLevel.PainArea.NONE;

    PainAreaPresenter(PainAreaModel painAreaModel) {
        mPainAreaModel = painAreaModel;
    }

    public void setView(PainAreaView view) {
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
        mPainArea = mPainAreaModel.getPainfulArea();
    }

    public void savePainArea() {
        // A null area, which initialize can load from the model, is neither saved nor reported
        // complete; NONE passes this check and is saved.
        if (mPainArea != null) {
            mPainAreaModel.updatePainfulArea(mPainArea);
            mPainAreaView.complete();
        }
    }

    public void bodyPartSelected(PainLevel.PainArea painArea) {
        mPainArea = painArea;
        mPainAreaView.enableSaveButton(mPainArea != PainLevel.PainArea.NONE);
    }

    public void bodyLoaded() {
        mPainAreaView.setPainArea(mPainArea);
        mPainAreaView.enableSaveButton(mPainArea != PainLevel.PainArea.NONE);
    }

    public enum Position {
        FRONT,
        BACK;

        /**
         * Gives the other side: FRONT becomes BACK, and BACK becomes FRONT.
         */
        public Position flip() {
            if (this == FRONT) {
                return BACK;
            }
            return FRONT;
        }
    }
}
