/*
 * Checked exception holding only a message; throwing methods must declare it.
 */
package com.brivira.actitens.exceptions;

public class NoRecordFoundException extends Exception {
    public NoRecordFoundException(String message) {
        super(message);
    }
}
