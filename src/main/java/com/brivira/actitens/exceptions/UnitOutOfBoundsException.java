/*
 * Unchecked exception with no message or fields; only its type identifies it.
 */
package com.brivira.actitens.exceptions;

public class UnitOutOfBoundsException extends RuntimeException {}
