/*
 * Checked exception for image storage failures that carries an ErrorType, which tells a failure to
 * create a directory apart from a failure to write, alongside the message.
 */
package com.brivira.actitens.exceptions;

import android.content.Context;

public class ImageStorageIOException extends Exception {

    public enum ErrorType {COULD_NOT_CREATE_DIRECTORY, COULD_NOT_WRITE}

    private ErrorType mErrorType;

    public ImageStorageIOException(String detailMessage, ErrorType errorType) {
        super(detailMessage);
        this.mErrorType = errorType;
    }

    public ErrorType getErrorType() {
        return mErrorType;
    }

    public String getErrorMessage(Context context) {
        return "";
    }
}
