package com.brivira.actitens.core.programs.presenters;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.programs.model.ProgramModel;
import com.brivira.actitens.core.programs.views.ChannelSelectionView;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.manager.GeneratorStateManager.GeneratorChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for Channel Selection
 */

public class ChannelSelectionPresenter implements Presenter {

  /**
   * Drives the channel picker: either both channels are forced, or the user toggles each channel
   * on and off.
   */
  private ProgramModel mProgramModel;

  private ChannelSelectionView mChannelSelectionView;

  /**
   * Selected channels in the order they were touched; a channel appears at most once because
   * touching toggles it.
   */
  private List<GeneratorChannel> channels;

  private boolean mIsExecutionForcedOnBothChannels;

  /**
   * Constructor
   *
   * @param programModel - ProgramModel
   */
  ChannelSelectionPresenter(ProgramModel programModel) {
    channels = new ArrayList<>();
    mIsExecutionForcedOnBothChannels = false;
    mProgramModel = programModel;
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
   * Not supported, initialize(programId) must be used instead
   */
  @Override
  public void initialize() {
    // The view cannot be set up without a program id.
    throw new RuntimeException("Please use " + "initialize(programId)");
  }

  /**
   * Sets channel selection view according to program settings
   *
   * @param programId - Selected Program Id
   */
  public void initialize(int programId) {
    // Retrieve program data
    Program program = mProgramModel.getProgram(programId);
    // An unknown program id is treated as not forcing both channels.
    mIsExecutionForcedOnBothChannels =
        program != null ? program.isExecutionForcedOnBothChannels() : false;

    // View initial display
    mChannelSelectionView.setBothChannelRequired(mIsExecutionForcedOnBothChannels);
    // Continue starts enabled only when both channels are preselected; otherwise at least one must
    // be touched first.
    mChannelSelectionView.setContinueButtonEnabled(mIsExecutionForcedOnBothChannels);
    if (mIsExecutionForcedOnBothChannels) {
      // Calling initialize twice on a forcing program would add each channel twice, since the list
      // is not cleared.
      channels.add(GeneratorChannel.FIRST_CHANNEL);
      channels.add(GeneratorChannel.SECOND_CHANNEL);
    }
  }

  /**
   * Handles channel touch event
   *
   * @param channel - GeneratorChannel
   */
  public void onChannelTouched(GeneratorChannel channel) {
    // Touches are ignored while both channels are forced, so that selection cannot be changed.
    if (!mIsExecutionForcedOnBothChannels) {
      boolean contains = channels.contains(channel);
      if (contains) {
        channels.remove(channel);
      } else {
        channels.add(channel);
      }
      mChannelSelectionView.selectChannels(channels);
      mChannelSelectionView.setContinueButtonEnabled(!channels.isEmpty());
    }
  }

  /**
   * Complete the selection of channel
   */
  public void complete() {
    // The view gets a read-only view over the same list; later touches still show through it.
    mChannelSelectionView.completeWithChannels(Collections.unmodifiableList(channels));
  }

  /**
   * Set the view of the Presenter
   *
   * @param channelSelectionView - ChannelSelectionView
   */
  public void setView(ChannelSelectionView channelSelectionView) {
    this.mChannelSelectionView = channelSelectionView;
  }


}
