package com.brivira.actitens.core.programs.views;

import com.brivira.actitens.core.main.views.BaseFeedbackView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.programs.Program;

import java.util.List;

/**
 * The view for {@link com.brivira.actitens.core.programs.presenters.ProgramListPresenter}
 */

public interface ProgramListView extends BaseFeedbackView {

    /**
     * Sets the initial data of the screen. All viewmodels are initially marked as clean. The
     * favourite programs section will be hidden if there is no favourite.
     * @param programs
     * @param favouriteProgramDays
     */
    void setListData(List<Program> programs, List<Program> favouriteProgramDays);

    /**
     * Updates the data where the viewmodels are marked by their isDirty flag
     * @param programs
     * @param favouritePrograms
     */
    void updateListData(List<Program> programs, List<Program> favouritePrograms);

    /**
     * Enables bluetooth and starts the given program (e.g. starting bluetooth, then connecting to device)
     */
    void enableBluetoothAndStartProgram(int programType);

    /**
     * Starts the given program. This expects that the app was thoroughly prepared for that program.
     */
    void startProgram(int programType);

    /**
     * Shows that the generator cannot start a program due to an error state
     */
    void showGeneratorErrorDialog();

    /**
     * Shows that the generator cannot start a program because another program is currently being executed
     */
    void showProgramAlreadyRunningDialog();

    /**
     * Sets the painful area displayed in the UI
     * @param area
     */
    void setPainfulArea(PainLevel.PainArea area);

    /**
     * Shows a dialog indicating that the initial pain area cannot be changed
     */
    void showCannotUpdatePainAreaDialog();

    /**
     * Starts the process of pain area selection. If this requires a previous pain level record,
     * this step is done before.
     */
    void startPainAreaSelection();

    /**
     * Automatically defines the area for the current pain level
     */
    void definePainfulArea();
}
