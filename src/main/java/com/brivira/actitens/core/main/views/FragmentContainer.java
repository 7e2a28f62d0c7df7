package com.brivira.actitens.core.main.views;

import com.brivira.actitens.core.main.interfaces.BluetoothActivator;

/**
 * Chrome-related callbacks that hosted fragments use on their container activity, plus feedback
 * and Bluetooth activation.
 */
public interface FragmentContainer extends BaseFeedbackView, BluetoothActivator {

    /**
     * Template method for defining elevation.
     *
     * @param level Elevation level.
     */
    void setElevation(float level);

    /**
     * Template method for defining resetting elevation.
     */
    void resetElevation();

    /**
     * Template method usually called by fragments for setting the Activity title on the
     * ActionBar.
     *
     * @param title string resource id.
     */
    void setActionBarTitle(int title);

    /**
     * Template method usually called by fragments for setting the Activity title on the
     * ActionBar.
     *
     * @param title string.
     */
    void setActionBarTitle(String title);

    /**
     * Template method for setting usual home button (back arrow) in the ActionBar.
     */
    void displayHomeButton();

    /**
     * Template method for setting navigation menu home button in the ActionBar.
     *
     * @param drawable drawable resource id.
     */
    void displayHomeButtonAs(int drawable);
}
