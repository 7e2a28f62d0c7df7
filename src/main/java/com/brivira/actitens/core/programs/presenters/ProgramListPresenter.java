/*
 * Presents the list of programs, split into the current user's favourites and all programs, and
 * gates starting a program behind a fixed order of checks. initialize fills both lists from
 * ProgramListModel and hands them to the view along with the current pain area, so setView must be
 * called first. A start request blocked only by a missing pain area is remembered in
 * mProgramToStartId. It is retried when painfulAreaWasDefined is called.
 */
package com.brivira.actitens.core.programs.presenters;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.programs.model.ProgramListModel;
import com.brivira.actitens.core.programs.views.ProgramListView;
import com.brivira.actitens.core.settings.models.PainAreaModel;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@PerActivity
public class ProgramListPresenter implements Presenter {

    private static final String TAG = "ActiNavigationDrawerPresenter";

    private ProgramListView mProgramListView;

    private ProgramListModel mProgramListQueryPerformer;

    /**
     * Both lists are created once and refilled in place by retrievePrograms, so the objects handed
     * to the view stay the same across reloads.
     */
    private List<Program> mFavoritePrograms;
    private List<Program> mDefaultPrograms;
    private GeneratorStateManager mGeneratorStateManager;
    private BluetoothDeviceManager mBluetoothDeviceManager;

    private PainAreaModel mPainAreaModel;
    /**
     * -1 means no start is pending; any other value is the program to start once the pain area is
     * chosen.
     */
    private int mProgramToStartId = -1;

    public ProgramListPresenter(ProgramListModel programListQueryPerformer, GeneratorStateManager generatorStateManager,
                                BluetoothDeviceManager bluetoothDeviceManager, PainAreaModel painAreaModel) {
        mProgramListQueryPerformer = programListQueryPerformer;
        mGeneratorStateManager = generatorStateManager;
        mBluetoothDeviceManager = bluetoothDeviceManager;
        mPainAreaModel = painAreaModel;

        mFavoritePrograms = new ArrayList<>();
        mDefaultPrograms = new ArrayList<>();
    }

    public void setView(ProgramListView programListView) {
        mProgramListView = programListView;
    }

    @Override
    public void initialize() {
        retrievePrograms();
        mProgramListView.setListData(mFavoritePrograms, mDefaultPrograms);
        refreshPainArea();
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
     * Clearing the pending id first keeps a retry from painfulAreaWasDefined from repeating. The
     * checks run in order: running program, generator errors (a null set counts as none),
     * Bluetooth off, then missing pain area. Only the first match acts.
     */
    public void startProgram(int programId) {
        mProgramToStartId = -1;
        EnumSet<Generator.System.Error> errors = mGeneratorStateManager.getSystemErrors();
        if (mGeneratorStateManager.getProgramState() == GeneratorStateManager.ProgramState.PROGRAM_RUNNING) {
            mProgramListView.showProgramAlreadyRunningDialog();
        } else if (errors != null && errors.size() > 0) {
            mProgramListView.showGeneratorErrorDialog();
        } else if (!mBluetoothDeviceManager.isBluetoothEnabled()) {
            mProgramListView.enableBluetoothAndStartProgram(programId);
        } else if (mPainAreaModel.getPainfulArea() == null) {
            mProgramToStartId = programId;
            mProgramListView.definePainfulArea();
        } else {
            mProgramListView.startProgram(programId);
        }
    }

    /**
     * Saves the new favourites, then rereads both lists so the view shows the change.
     */
    public void updateFavStatus(Set<Program> programsToFav) {
        mProgramListQueryPerformer.updateFavorites(programsToFav);
        reloadListView();
    }

    /**
     * Example: startProgram(5) with no pain area stores 5; once the area is set, this refreshes
     * the view and calls startProgram(5), which resets the id to -1 and, if nothing else blocks,
     * tells the view to start program 5.
     */
    public void painfulAreaWasDefined() {
        refreshPainArea();
        if (mProgramToStartId != -1) {
            startProgram(mProgramToStartId);
        }
    }

    public void changePainArea() {
        // The pain area cannot be changed while the generator reports a running program.
        if (mGeneratorStateManager.getProgramState() == GeneratorStateManager.ProgramState.PROGRAM_RUNNING) {
            mProgramListView.showCannotUpdatePainAreaDialog();
        } else {
            mProgramListView.startPainAreaSelection();
        }
    }

    private void retrievePrograms() {
        mFavoritePrograms.clear();
        mDefaultPrograms.clear();
        mFavoritePrograms.addAll(mProgramListQueryPerformer.getFavouriteProgramsOfCurrentUser());
        mDefaultPrograms.addAll(mProgramListQueryPerformer.getAllPrograms());
    }

    private void reloadListView() {
        retrievePrograms();
        mProgramListView.updateListData(mFavoritePrograms, mDefaultPrograms);
    }

    private void refreshPainArea() {
        mProgramListView.setPainfulArea(mPainAreaModel.getPainfulArea());
    }
}
