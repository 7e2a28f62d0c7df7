package com.brivira.actitens.manager.stepper;

import android.content.Context;

import com.brivira.actitens.ui.views.stepper.StepperStepView;

/**
 * The basic manager that manages a View with a certain behaviour
 * that is inserted in a dynamic stepper
 */

public abstract class StepperItemManager {

    /**
     * Called by a step once its checks pass so the stepper can move on.
     */
    public interface OnFinishStepListener {
        void onFinish();
    }

    /**
     * Marker for step kinds so each stepper family can define its own enum.
     */
    public interface Type {}

    protected Context mContext;
    protected OnFinishStepListener mOnFinishListener;

    public StepperItemManager(Context context) {
        mContext = context;
    }

    public OnFinishStepListener getOnFinishListener() {
        return mOnFinishListener;
    }

    public void setOnFinishListener(OnFinishStepListener stepListener) {
        mOnFinishListener = stepListener;
    }

    /**
     * Runs the step's validation and calls the finish listener on success; the listener must be
     * set first.
     */
    public abstract void performChecks();

    public abstract StepperStepView getView();
}
