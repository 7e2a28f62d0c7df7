/*
 * Reports that the generator is charging, using fixed localized title and message strings. The
 * factory takes no input, and nothing is logged.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;

public class ChargingBatteryGeneratorError implements BluetoothError {

    public com.brivira.actitens.manager.bluetooth.mapping.Error error;

    public static ChargingBatteryGeneratorError makeError () {
        return new ChargingBatteryGeneratorError();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.program_init__charging_title);
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.program_init__charging_message);
    }
}
