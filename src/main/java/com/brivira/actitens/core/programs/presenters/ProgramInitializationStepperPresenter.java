/*
 * Drives the step-by-step setup shown before a program runs. It builds four step managers from the
 * injected component, orders them by the startup state, and marks which step is active. Callers
 * must first supply the program id, startup state and generator channels through initialize(int,
 * ...) and attach a view with setView, because createManagerStepView reads those fields. The step
 * managers report back through the StepperDialogPresenter methods, which forward errors and the
 * install guide to the views. Once the step index moves past the last step, a program execution is
 * created and its id is handed to the view.
 */
package com.brivira.actitens.core.programs.presenters;

import android.app.Activity;

import com.brivira.actitens.core.main.presenters.StepperPresenter;
import com.brivira.actitens.core.main.presenters.interfaces.StepperDialogPresenter;
import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.core.programs.views.ProgramInitializationStepperView;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.internal.di.components.ProgramInitializationComponent;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;
import com.brivira.actitens.manager.GeneratorStateManager.ProgramStartupState;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;
import com.brivira.actitens.manager.stepper.StepperItemManager;
import com.brivira.actitens.manager.stepper.interfaces.ApprovableStep;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramDurationInputManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePostCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramElectrodePreCheckManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramGeneratorStatusManager;
import com.brivira.actitens.ui.views.stepper.StepperStepView;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides features to the StepperView such as an adapter to managing the list of steps.
 */
@PerActivity
public class ProgramInitializationStepperPresenter extends StepperPresenter implements StepperDialogPresenter {

    private ProgramModel mProgramModel;
    private GeneratorStateManager mGeneratorStateManager;

    /**
     * Holds the step waiting for the user's yes/no answer; onUserApproval forwards the answer to
     * it and then clears it, so one answer reaches one step.
     */
    private ApprovableStep mStepWithOnGoingApproval;
    private ProgramInitializationStepperView mProgramInitializationStepperView;

    /**
     * Starts as NOT_READY until initialize or setType replaces it; only GENERATOR_NOT_FOUND
     * changes the step order built below.
     */
    private ProgramStartupState mType = ProgramStartupState.NOT_READY;
    private int mProgramId;
    private List<GeneratorChannel> mGeneratorChannels;

    public ProgramInitializationStepperPresenter(final Activity activity, GeneratorStateManager generatorStateManager, ProgramModel programModel) {
        super(activity);
        mGeneratorStateManager = generatorStateManager;
        mProgramModel = programModel;
    }

    /**
     * Must run before the steps are built, since createManagerStepView reads the program id,
     * startup state and channel list stored here; the same list reference is then passed to all
     * four step managers.
     */
    public void initialize(int programId, ProgramStartupState type, List<GeneratorChannel> generatorChannels) {
        this.mProgramId = programId;
        this.mType = type;
        this.mGeneratorChannels = generatorChannels;
    }

    /**
     * Stores the view twice: once through the superclass, and once typed as
     * ProgramInitializationStepperView, the type used here for startProgram, complete and
     * showErrorToUser.
     */
    public void setView(ProgramInitializationStepperView view) {
        super.setView(view);
        this.mProgramInitializationStepperView = view;
    }

    // Sets all the data needed for the stepper.
    @Override
    protected void createManagerStepView(ProgramInitializationComponent programInitializationComponent, ArrayList<StepperItemManager> listOfStepperItemManagers) {

        // Retrieve all the manager from the Dependency Injection.
        StepperItemProgramElectrodePreCheckManager stepperItemProgramElectrodePreCheckManager = programInitializationComponent.makeNewStepperItemElectrodePreCheckManager();
        StepperItemProgramGeneratorStatusManager stepperItemProgramGeneratorStatusManager =
                programInitializationComponent.makeNewStepperItemGeneratorStatusManager();
        StepperItemProgramElectrodePostCheckManager stepperItemProgramElectrodePostCheckManager =
                programInitializationComponent.makeNewStepperItemElectrodePostCheckManager();
        StepperItemProgramDurationInputManager stepperItemProgramDurationInputManager =
                programInitializationComponent.makeNewStepperItemDurationInputManager();

        // The three check steps get this presenter so they can raise dialogs and errors through
        // it; the duration step is not given one.
        stepperItemProgramElectrodePreCheckManager.setStepperDialogPresenter(this);
        stepperItemProgramGeneratorStatusManager.setStepperDialogPresenter(this);
        stepperItemProgramElectrodePostCheckManager.setStepperDialogPresenter(this);

        // Passes the default duration to the Duration Manager.
        // The duration is dependent on the program.
        Program program = mProgramModel.getProgram(mProgramId);
        // With no program for the id, no default duration is passed to the duration step.
        if (program != null) {
            stepperItemProgramDurationInputManager.setDefaultDuration(program.getDefaultDuration());
        }

        // Pass the list of generator channels to each manager.
        stepperItemProgramElectrodePreCheckManager.setGeneratorChannels(mGeneratorChannels);
        stepperItemProgramGeneratorStatusManager.setGeneratorChannels(mGeneratorChannels);
        stepperItemProgramElectrodePostCheckManager.setGeneratorChannels(mGeneratorChannels);
        stepperItemProgramDurationInputManager.setGeneratorChannels(mGeneratorChannels);

        // Decide if the user needs to go through all the steps
        // or just skip the generator status step and begin with the electrode pre-check
        if (mType == ProgramStartupState.GENERATOR_NOT_FOUND) {
            listOfStepperItemManagers.add(stepperItemProgramElectrodePreCheckManager);
            listOfStepperItemManagers.add(stepperItemProgramGeneratorStatusManager);
            listOfStepperItemManagers.add(stepperItemProgramElectrodePostCheckManager);
            listOfStepperItemManagers.add(stepperItemProgramDurationInputManager);
            // Here the pre-check at index 0 is the active step, and the other three, with higher
            // indexes, are shown INACTIVE_BEFORE.
            mCurrentStepViewIndex = 0;
        } else {
            listOfStepperItemManagers.add(stepperItemProgramGeneratorStatusManager);
            listOfStepperItemManagers.add(stepperItemProgramElectrodePreCheckManager);
            listOfStepperItemManagers.add(stepperItemProgramElectrodePostCheckManager);
            listOfStepperItemManagers.add(stepperItemProgramDurationInputManager);
            // Starting at index 1 makes the pre-check the active step; the generator status step
            // at index 0 has a lower index and is shown INACTIVE_AFTER, as if already passed,
            // while post-check and duration are INACTIVE_BEFORE.
            mCurrentStepViewIndex = 1;
        }

        // Add each step (defined by a manager) to the list of steps on the StepperView.
        for (int i = 0; i < listOfStepperItemManagers.size(); ++i) {
            StepperStepView managerStepView = listOfStepperItemManagers.get(i).getView();
            mStepperView.addStepView(managerStepView);
            // The mode comes from the position relative to mCurrentStepViewIndex: equal gives
            // ACTIVE_IDLE, higher gives INACTIVE_BEFORE and lower gives INACTIVE_AFTER.
            managerStepView.setCurrentMode(i == mCurrentStepViewIndex
                    ? StepperStepView.DisplayedMode.ACTIVE_IDLE
                    : i > mCurrentStepViewIndex ? StepperStepView.DisplayedMode.INACTIVE_BEFORE : StepperStepView.DisplayedMode.INACTIVE_AFTER);
        }
    }

    @Override
    protected void checkAndPerformFinalAction() {
        // Acts only once the inherited step index has moved past the last manager and that last
        // manager is the duration step; otherwise nothing happens.
        if (mCurrentStepViewIndex >= mStepItemManagers.length &&
                mStepItemManagers[mStepItemManagers.length - 1] instanceof StepperItemProgramDurationInputManager) {
            StepperItemProgramDurationInputManager durationstepperItemManager = (StepperItemProgramDurationInputManager) mStepItemManagers[mStepItemManagers.length - 1];
            // The duration entered by the user goes into the new execution record, and the view
            // receives only that record's id to start the program.
            ProgramExecution programExecution = mProgramModel.createProgramExecution(mProgramId, durationstepperItemManager.getInputedDuration());
            mProgramInitializationStepperView.startProgram(programExecution.getId());
        }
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

    /**
     * The no-argument initialize always throws; the presenter must be set up with initialize(int,
     * ProgramStartupState, List) instead.
     */
    @Override
    public void initialize() {
        throw new RuntimeException("initialize is not implemented, please use `initialize(String programId)`.");
    }

    /**
     * These three dialog callbacks do nothing in this presenter.
     */
    @Override
    public void askUserIfProgramCompletedCorrectly(ProgramExecution programExecution) {
    }

    @Override
    public void tellUserThatBatteryIsLow() {
    }

    @Override
    public void tellUserThatGeneratorIsCharging() {
    }

    @Override
    public void showErrorToUser(BluetoothError error) {
        mProgramInitializationStepperView.showErrorToUser(error);
    }

    @Override
    public void showInstallGuide() {
        mStepperView.showInstallGuide();
    }

    /**
     * Cancelling stops generator detection on the shared GeneratorStateManager.
     */
    public void cancel() {
        mGeneratorStateManager.stopDetection();
    }

    // Callback when a user approves or disapproves the pre-check of a program item.
    public void onUserApproval(boolean approved) {
        // There is only one step that asks the user for approval at a time so it keeps a reference on the step during execution.
        mStepWithOnGoingApproval.onUserApproved(approved);
        mStepWithOnGoingApproval = null;
    }

    /**
     * Dismissing the low battery notice ends the stepper through the view's complete.
     */
    public void onLowBatteryDismiss() {
        mProgramInitializationStepperView.complete();
    }

    public ProgramStartupState getType() {
        return mType;
    }

    /**
     * Changes the step order only if called before the steps are built.
     */
    public void setType(ProgramStartupState mType) {
        this.mType = mType;
    }
}
