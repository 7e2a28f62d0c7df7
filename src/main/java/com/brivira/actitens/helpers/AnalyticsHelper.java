/*
 * Sends generator errors as custom "Generator Error" events through Crashlytics Answers.
 */
package com.brivira.actitens.helpers;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.Locale;

public class AnalyticsHelper {

    public enum GeneratorErrorType {
        SYSTEM, COMMUNICATION, COMMANDS, OTHER
    }

    /**
     * The type is lowercased with Locale.US, e.g. COMMUNICATION becomes "communication", and the
     * code is written as at least two lowercase hex digits, e.g. 10 becomes "0a" and 300 becomes
     * "12c".
     */
    public static void logGeneratorError(GeneratorErrorType type, int code) {
        Answers.getInstance().logCustom(
                new CustomEvent("Generator Error")
                        .putCustomAttribute("Type", type.toString().toLowerCase(Locale.US))
                        .putCustomAttribute("Code", String.format("%02x", code))
        );
    }
}
