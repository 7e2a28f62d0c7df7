package com.brivira.actitens.core.main.views;

/**
 * Feedback surface shared by views; both showMessage overloads differ only in taking resource ids
 * or ready strings.
 */
public interface BaseFeedbackView{

    /**
     * Create and show a modal message with defined parameters.
     *
     * @param title      Title strings resource id.
     * @param message    Message strings resource id.
     * @param isCritical Specifies if a message is critical.
     */
    void showMessage(int title, int message, boolean isCritical);

    /**
     * Create and show a modal message with defined parameters.
     *
     * @param title      Title of the message.
     * @param message    Message text.
     * @param isCritical Specifies if a message is critical.
     */
    void showMessage(String title, String message, boolean isCritical);

    /**
     * Will show a Snack Bar.
     */
    void showSnackBar(int stringId, int duration);

    /**
     * Will show a Snack Bar.
     */
    void showSnackBar(int stringId);

}
