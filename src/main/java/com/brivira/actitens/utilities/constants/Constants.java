/*
 * Holds one shared int, the pass code length, fixed at four.
 */
package com.brivira.actitens.utilities.constants;

public class Constants
{
    public static final int PASS_CODE_LENGTH = 4;
}
