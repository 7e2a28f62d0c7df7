/*
 * Wraps an error code the generator returned for a command, for display to the user. The factory
 * records the mapping.Error and logs its numeric code to analytics as a command error. getMessage
 * inserts the same code, in hex, into a localized template under the generic generator error
 * title.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;
import com.brivira.actitens.helpers.AnalyticsHelper;
import com.brivira.actitens.manager.bluetooth.mapping.ErrorCodes;

import java.util.Locale;

public class BluetoothGeneratorError implements BluetoothError{

    public com.brivira.actitens.manager.bluetooth.mapping.Error error;

    public static BluetoothGeneratorError makeError (com.brivira.actitens.manager.bluetooth.mapping.Error error) {
        BluetoothGeneratorError errorBluetooth = new BluetoothGeneratorError();
        errorBluetooth.error = error;

        // The code comes from the command table in ErrorCodes, so INACTIVE_CHANNEL, for example,
        // is logged as 0x32.
        AnalyticsHelper.logGeneratorError(AnalyticsHelper.GeneratorErrorType.COMMANDS, ErrorCodes.codeFromCommandCode(error));

        return errorBluetooth;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bluetooth__generator_error_title);
    }

    @Override
    public String getMessage(Context context) {
        // For example, UNKNOWN_COMMAND maps to 0x01 and appears as "0x01" in the message.
        String errorCode = String.format("0x%02X", ErrorCodes.codeFromCommandCode(error));
        return String.format(Locale.getDefault(), context.getString(R.string.bluetooth__generator_error_message), errorCode);
    }
}
