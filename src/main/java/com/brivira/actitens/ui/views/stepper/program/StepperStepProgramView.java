/*
 * Binds a step view to a program setup step type and, optionally, a list of generator channels.
 * Setting either one reruns updateView, which here sets the uncompleted title and subtitle for the
 * type and which subclasses extend to refresh their own widgets.
 */
package com.brivira.actitens.ui.views.stepper.program;

import android.content.Context;
import android.util.AttributeSet;

import com.brivira.actitens.R;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.stepper.programs.StepperItemProgramManager;
import com.brivira.actitens.ui.views.stepper.StepperStepView;

import java.util.List;

public class StepperStepProgramView extends StepperStepView<StepperItemProgramManager.ProgramType> {

  /**
   * Stays null until setGeneratorChannels is called, so subclasses must check for null before
   * reading it.
   */
  protected List<GeneratorStateManager.GeneratorChannel> mGeneratorChannels;

  public StepperStepProgramView(Context context) {
    super(context);
  }

  public StepperStepProgramView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setType(StepperItemProgramManager.ProgramType type) {
    mType = type;
    updateView();
  }

  /**
   * updateView switches on mType, and a switch on a null enum throws a NullPointerException, so
   * setType must run before this method.
   */
  public void setGeneratorChannels(List<GeneratorStateManager.GeneratorChannel> channels) {
    mGeneratorChannels = channels;
    updateView();
  }

  protected void updateView() {
    switch (mType) {
      case ELECTRODE_PRECHECK:
        mTitle.setText(R.string.program_init__electrode_step_pre_check_uncompleted_title);
        mSubtitle.setText(R.string.program_init__electrode_step_pre_check_uncompleted_subtitle);
        break;
      case GENERATOR_STATUS:
        mTitle.setText(R.string.program_init__generator_step_uncompleted_title);
        mSubtitle.setText(R.string.program_init__generator_step_uncompleted_subtitle);
        break;
      case ELECTRODE_POSTCHECK:
        mTitle.setText(R.string.program_init__electrode_step_post_check_uncompleted_title);
        mSubtitle.setText(R.string.program_init__electrode_step_post_check_uncompleted_subtitle);
        break;
      case DURATION_INPUT:
        mTitle.setText(R.string.programs__duration_uncompleted_title);
        mSubtitle.setText(R.string.programs__duration_uncompleted_subtitle);
        break;
    }
  }
}
