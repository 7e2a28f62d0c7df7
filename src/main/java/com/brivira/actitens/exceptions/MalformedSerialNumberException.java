/*
 * Checked exception carrying a message, so callers must catch or declare it.
 */
package com.brivira.actitens.exceptions;

public class MalformedSerialNumberException extends Exception {
    public MalformedSerialNumberException(String message) {
        super(message);
    }
}
