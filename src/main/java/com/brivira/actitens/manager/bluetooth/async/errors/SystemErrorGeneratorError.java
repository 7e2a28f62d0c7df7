/*
 * Wraps the set of system errors a generator reported. The factory logs each error's numeric code
 * to analytics as a system error, then keeps the set. getMessage shows a generic Bluetooth message
 * when the set is null or empty. Otherwise it fills one template with the hex codes of every error
 * in the set.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;
import com.brivira.actitens.helpers.AnalyticsHelper;
import com.brivira.actitens.manager.bluetooth.mapping.ErrorCodes;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

import java.util.EnumSet;
import java.util.Locale;

public class SystemErrorGeneratorError implements BluetoothError {

    static public SystemErrorGeneratorError makeError(EnumSet<Generator.System.Error> errors) {
        SystemErrorGeneratorError error = new SystemErrorGeneratorError();
        error.mErrors = errors;

        // A null set is accepted and logs nothing. A set of two errors, such as
        // BOOSTER_VOLTAGE_BELOW_MINIMUM and TEMPERATURE_TOO_HIGH, logs two events, with codes 0xB1
        // and 0xB4.
        if (errors != null) {
            for (Generator.System.Error errorCode: errors) {
                AnalyticsHelper.logGeneratorError(AnalyticsHelper.GeneratorErrorType.SYSTEM, ErrorCodes.codeFromSystemCode(errorCode));
            }
        }


        return error;
    }

    private EnumSet<Generator.System.Error> mErrors;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bluetooth__generator_error_title);
    }

    @Override
    public String getMessage(Context context) {
        if (mErrors == null || mErrors.isEmpty()) {
            return String.format(Locale.getDefault(), context.getString(R.string.bluetooth__generator_initial_bluetooth_error_message));
        } else {
            // All errors share one message; the full set is handed to hexCodes and passed as one
            // argument to the template.
            return String.format(Locale.getDefault(), context.getString(R.string.bluetooth__generator_initial_error_message), Generator.System.Error.hexCodes(mErrors));
        }
    }

}
