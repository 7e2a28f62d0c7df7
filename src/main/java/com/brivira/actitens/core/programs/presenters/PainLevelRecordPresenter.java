/*
 * Records a pain level before or after a program execution and decides what the view does next.
 * initialize(String, boolean, boolean) must run first, because it stores the execution id and the
 * pre/post flag that recordNewPainLevel reads; it also closes the screen when the execution's
 * post-execution enquiries are already done. After a post-execution recording, the execution is
 * marked complete, and its start and end dates, program, pain values and channel intensities are
 * packed into a ProgramData and sent through BaseAPI.
 */
package com.brivira.actitens.core.programs.presenters;

import android.content.Context;
import android.util.Pair;

import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.api.data.ProgramData;
import com.brivira.actitens.core.main.model.PainLevelModel;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.main.views.PainLevelRecordView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.internal.di.anotations.PerActivity;

/**
 * Presenter for fetching and recording pain levels
 */

@PerActivity
public class PainLevelRecordPresenter implements Presenter {

  private PainLevelRecordView mPainLevelRecordView;

  protected CalendarHelper mCalendarHelper;

  private PainLevelModel mPainLevelModel;

  private Context mContext;

  /**
   * Chooses the branch in recordNewPainLevel: true starts the program, false finishes the enquiry.
   */
  private boolean mIsPreExecution;

  /**
   * May be null, in which case the post-execution path only closes the screen and sends nothing.
   */
  private String mProgramExecutionId;

  /**
   * Constructor
   *
   * @param context - Context
   * @param calendarHelper - CalendarHelper
   * @param painLevelQueryPerformer - PainLevelModel
   */
  public PainLevelRecordPresenter(Context context, CalendarHelper calendarHelper,
      PainLevelModel painLevelQueryPerformer) {
    mContext = context;
    mCalendarHelper = calendarHelper;
    mPainLevelModel = painLevelQueryPerformer;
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

  }

  /**
   * Initialize the Presenter with the given parameters
   *
   * @param programExecutionId - Program Execution Id
   * @param showMessage - Show a message or not
   * @param isPreExecution - Pre or Post Program Execution Enquires Flag
   */
  public void initialize(String programExecutionId, boolean showMessage, boolean isPreExecution) {
    mIsPreExecution = isPreExecution;
    mProgramExecutionId = programExecutionId;
    ProgramExecution programExecution = mPainLevelModel.getProgramExecution(mProgramExecutionId);
    // This check and the message check below are independent, so with showMessage true the stopped
    // message is still shown after finishActivity is requested.
    if (programExecution.isPostExecutionEnquiresCompleted()) {
      mPainLevelRecordView.finishActivity();
    }
    if (showMessage) {
      mPainLevelRecordView.showProgramStoppedMessage();
    }
  }

  /**
   * Set the view of the Presenter
   *
   * @param painLevelRecordView - PainLevelRecordView
   */
  public void setView(PainLevelRecordView painLevelRecordView) {
    this.mPainLevelRecordView = painLevelRecordView;
  }

  /**
   * Record a new pain level
   *
   * @param painLevel - PainLevel
   */
  public void recordNewPainLevel(int painLevel) {
    // The pain level is stored before any branch, so it already exists when the program starts and
    // when sendProgramData later reads the execution's pain levels.
    mPainLevelModel.createNewPainLevel(painLevel, mCalendarHelper.now(), mProgramExecutionId,
        mIsPreExecution);

    // Starts program if PreExecution
    if (mIsPreExecution) {
      mPainLevelRecordView.startProgram(mProgramExecutionId);
    } else if (mProgramExecutionId != null) {
      // Enquiries are marked complete before the data is sent, so a later initialize for this
      // execution sees them done and finishes at once.
      mPainLevelModel.completeEnquiresForExecution(mProgramExecutionId);
      sendProgramData();
      mPainLevelRecordView.finishActivity();
    } else {
      // Pain level not linked to a program execution
      mPainLevelRecordView.finishActivity();
    }
  }

  /**
   * Sends Program Data (Values) to BackEnd
   */
  private void sendProgramData() {
    ProgramExecution execution = mPainLevelModel.getProgramExecution(mProgramExecutionId);

    ProgramData programData = new ProgramData();
    programData.setStart(execution.getStartDate());
    programData.setEnd(execution.getEndDate());
    // The int program id is widened to a double, so id 3 is sent as 3.0.
    programData.setId((double) execution.getExecutedProgram().getId());
    programData.setName(execution.getExecutedProgram().getName(mContext));
    Pair<PainLevel, PainLevel> painLevels = mPainLevelModel.getPainLevels(mProgramExecutionId);

    // Each side is skipped when null, and only the first level supplies the pain area; a level of
    // 7 is sent as the string "7".
    if (painLevels.first != null) {
      programData.setPainValueBefore(String.valueOf(painLevels.first.getLevel()));
      programData.setPainAreaName(painLevels.first.getPainArea().databaseName());
    }

    if (painLevels.second != null) {
      programData.setPainValueAfter(String.valueOf(painLevels.second.getLevel()));
    }

    programData.setChannelsUsed(execution.getChannelsState().toString());
    programData.setIntensityC1(String.valueOf(execution.getChannelOneIntensity()));
    programData.setIntensityC2(String.valueOf(execution.getChannelTwoIntensity()));

    BaseAPI baseAPI = new BaseAPI(mContext);
    baseAPI.sendProgramData(programData);
  }
}
