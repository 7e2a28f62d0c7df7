/*
 * Unchecked exception that only carries a message; callers need not declare it.
 */
package com.brivira.actitens.exceptions;

public class InvalidNumberOfPagesException extends RuntimeException {
    public InvalidNumberOfPagesException(String message) {
        super(message);
    }
}
