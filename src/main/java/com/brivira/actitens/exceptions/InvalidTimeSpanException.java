/*
 * Unchecked exception holding just a detail message, passed to RuntimeException.
 */
package com.brivira.actitens.exceptions;

public class InvalidTimeSpanException extends RuntimeException {
    public InvalidTimeSpanException(String detailMessage) {
        super(detailMessage);
    }
}
