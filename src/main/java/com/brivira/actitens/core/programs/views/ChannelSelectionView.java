package com.brivira.actitens.core.programs.views;

import com.brivira.actitens.manager.GeneratorStateManager;

import java.util.List;

/**
 * A view for interaction with the {@link com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter}
 */

public interface ChannelSelectionView {

    /**
     * Sets a flag for whether both channels are required
     * @param bothRequired
     */
    void setBothChannelRequired(boolean bothRequired);

    /**
     * Selects some channels
     * @param channels
     */
    void selectChannels(List<GeneratorStateManager.GeneratorChannel> channels);

    /**
     * Enables or disables the continue button
     * @param enable
     */
    void setContinueButtonEnabled(boolean enable);

    /**
     * Returns a result back to the activity and finishes the process. The caller is meant to start
     * this flow.
     * @param channels
     */
    void completeWithChannels(List<GeneratorStateManager.GeneratorChannel> channels);
}
