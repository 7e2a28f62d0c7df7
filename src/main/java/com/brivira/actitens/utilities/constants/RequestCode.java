/*
 * Holds int constants that all differ; 4000 and 4100 are close but distinct, so each code can be
 * matched by equality alone.
 */
package com.brivira.actitens.utilities.constants;

public class RequestCode
{
    public static final int PAIR_ACTIVITY = 1000;

    public static final int SIGN_IN_REQUIRED = 2000;

    public static final int ENABLE_BLUETOOTH = 3000;

    public static final int PICK_PAIN_AREA = 4100;

    public static final int CHANGE_PAIN_AREA = 4000;

    public static final int REQUEST_SERIAL_NUMBER = 5000;
}
