package com.brivira.actitens.core.main.presenters;

import android.app.Activity;
import android.util.Log;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.main.views.StepperView;
import com.brivira.actitens.internal.di.components.DaggerProgramInitializationComponent;
import com.brivira.actitens.internal.di.components.ProgramInitializationComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.internal.di.modules.ProgramInitializationModule;
import com.brivira.actitens.manager.stepper.StepperItemManager;
import com.brivira.actitens.ui.views.stepper.StepperStepView;

import java.util.ArrayList;

/**
 * This can be a father class that prepares a generic presenter functionality for stepper flows
 * via the help of {@link StepperItemManager}.
 */
public abstract class StepperPresenter implements Presenter {


    // -------------------------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------------------------

    public static final String TAG = "ActiStepperPresenter";

    /**
     * Its Application must be an ActiTensApplication; start casts it to get the application
     * component.
     */
    protected Activity mActivity;
    protected StepperView mStepperView;
    /**
     * Starts at 0, the first step; nextStep increments it before using it, so it may end up equal
     * to the array length.
     */
    protected int mCurrentStepViewIndex;
    /**
     * Null until start succeeds; nextStep relies on start having run.
     */
    protected StepperItemManager[] mStepItemManagers;


    // -------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------

    public StepperPresenter(Activity activity) {
        this.mActivity = activity;
    }


    // -------------------------------------------------------------------------------------------
    // View
    // -------------------------------------------------------------------------------------------

    public void setView(StepperView view) {
        this.mStepperView = view;
    }


    // -------------------------------------------------------------------------------------------
    // Other methods
    // -------------------------------------------------------------------------------------------

    /**
     * Creates an array of {@link StepperItemManager}s that can be used to control and organize
     * the views in the {@link StepperView} that was set for this presenter.
     */
    public void start() {

        if (mStepperView == null) {
            // Without a view, start returns before building managers, so mStepItemManagers stays
            // null.
            Log.d("STIMFLEX", "The stepper view is null, did you set it up before calling start?");
            return;
        }

        // A new component is built on every start call, so injected dependencies are not shared
        // between calls.
        ProgramInitializationComponent mComponent = DaggerProgramInitializationComponent.builder()
                .applicationComponent(((ActiTensApplication) mActivity.getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(mActivity))
                .programInitializationModule(new ProgramInitializationModule()).build();

        ArrayList<StepperItemManager> managers = new ArrayList<>();

        createManagerStepView(mComponent, managers);

        for (int i = 0; i < managers.size(); i++) {
            // Displayed step numbers start at 1, so the manager at index 0 shows step 1.
            managers.get(i).getView().setDisplayedStep(i + 1);
            managers.get(i).setOnFinishListener(new StepperItemManager.OnFinishStepListener() {
                @Override
                public void onFinish() {
                    // Each finished step advances the whole stepper; a step that finishes twice
                    // skips the next step.
                    nextStep();
                }
            });
        }

        // Make sure to set the last item as the last item
        managers.get(managers.size() - 1).getView().setLastItem(true);

        // Transform the list into an array for better handling
        mStepItemManagers = managers.toArray(new StepperItemManager[managers.size()]);
    }

    /**
     * Hides the current managed {@link StepperItemManager} and shows the next one if it exists.
     */
    public void nextStep() {
        mCurrentStepViewIndex++;

        // Past the last step no view modes change, but the final-action hook still runs.
        if (mCurrentStepViewIndex < mStepItemManagers.length) {
            for (int i = 0; i < mStepItemManagers.length; i++) {
                if (i < mCurrentStepViewIndex) {
                    // Steps before the current one become INACTIVE_AFTER, later ones
                    // INACTIVE_BEFORE; with 3 steps and index 1: AFTER, ACTIVE_IDLE, BEFORE.
                    mStepItemManagers[i].getView().setCurrentMode(StepperStepView.DisplayedMode.INACTIVE_AFTER);
                }

                if (i == mCurrentStepViewIndex) {
                    mStepItemManagers[i].getView().setCurrentMode(StepperStepView.DisplayedMode.ACTIVE_IDLE);
                }

                if (i > mCurrentStepViewIndex) {
                    mStepItemManagers[i].getView().setCurrentMode(StepperStepView.DisplayedMode.INACTIVE_BEFORE);
                }
            }
        }

        // Runs on every advance, not only after the last step, so subclasses must compare the
        // index with the array length themselves.
        checkAndPerformFinalAction();
    }


    /**
     * This is being called in {@link StepperPresenter#start()} with the keyword 'protected' to be
     * overwritten by subclasses that wish to make use of the generic stepper flow provided by the
     * current class
     *
     * @param component The component to use as a provider in order to benefit from dependency
     *                  injections. Dependencies that are not initialized in the
     *                  {@link ProgramInitializationComponent} should be manually instantiated.
     * @param managers  This is the array that should be populated with the {@link StepperItemManager}
     *                  instances that control stepper views.
     */
    protected abstract void createManagerStepView(ProgramInitializationComponent component,
                                                  ArrayList<StepperItemManager> managers);


    /**
     * This is called from {@link StepperPresenter#nextStep()} so that subclasses may implement
     * what should happen should the last step be completed. Most probable scenario would be to start
     * another activity and finish the current one, but for flexibility, the decision was left to
     * the user.
     */
    protected abstract void checkAndPerformFinalAction();



}
