/*
 * Unchecked exception that only wraps the message given to it.
 */
package com.brivira.actitens.exceptions;

public class MalformedFrameException extends RuntimeException {
    public MalformedFrameException(String message) {
        super(message);
    }
}
