/*
 * Reports a generator general state as a user-facing error under the generic generator error
 * title. getMessage gives ERROR and CHARGING_BATTERY their own localized messages. Any other state
 * gets an "invalid status" template filled with the state's raw value.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

public class SystemStatusGeneratorError implements BluetoothError {

    static public SystemStatusGeneratorError makeError(Generator.System.GeneralState systemStatus) {
        SystemStatusGeneratorError error = new SystemStatusGeneratorError();
        error.mSystemStatus = systemStatus;

        return error;
    }

    private Generator.System.GeneralState mSystemStatus;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bluetooth__generator_error_title);
    }

    @Override
    public String getMessage(Context context) {
        String message;

        // Switching on a null enum throws NullPointerException, so makeError must be given a
        // state.
        switch (mSystemStatus) {
            case ERROR:
                message = context.getString(R.string.bluetooth__system_status_error_message);
                break;

            case CHARGING_BATTERY:
                message = context.getString(R.string.bluetooth__system_status_charging_battery_message);
                break;

            default:
                String template = context.getString(R.string.bluetooth__system_status_invalid_message);
                // Any state not handled above lands here, and its getValue() result is inserted
                // into the template using the default locale.
                message = String.format(template, mSystemStatus.getValue());
                break;
        }

        return message;
    }
}
