package com.brivira.actitens.core.main.views;

import android.view.View;

/**
 * View hosting a custom stepper dialog; step content is supplied as ready-built views.
 */
public interface StepperView {

    /**
     * Adds the content to the encapsulating view.
     * @param content view that represents the steps for a custom stepper dialog.
     */
    void addStepView(View content);

    /**
     * Used to show the installation guide.
     */
    void showInstallGuide();

}
