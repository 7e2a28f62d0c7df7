/*
 * Turns a set of generator defects into one user-facing message. The factory keeps the given
 * EnumSet. getMessage then tests defects in a fixed priority order: Bluetooth version, low
 * battery, very low battery. Only the first match is reported. A null, empty or unmatched set
 * falls back to the generic initial Bluetooth message.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

import java.util.EnumSet;
import java.util.Locale;

public class SystemDefectGeneratorError implements BluetoothError {

    static public SystemDefectGeneratorError makeError(EnumSet<Generator.System.Defect> defects) {
        SystemDefectGeneratorError error = new SystemDefectGeneratorError();
        error.mDefects = defects;

        return error;
    }

    private EnumSet<Generator.System.Defect> mDefects;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bluetooth__generator_error_title);
    }

    @Override
    public String getMessage(Context context) {
        // A null or empty set gets the generic initial Bluetooth message and skips every defect
        // check.
        if (mDefects == null || mDefects.isEmpty()) {
            return context.getString(R.string.bluetooth__generator_initial_bluetooth_error_message);
        } else if (mDefects.contains(Generator.System.Defect.BLUETOOTH_VERSION_DEFECT)) {
            return String
                    .format(Locale.getDefault(), context.getString(R.string.bluetooth__generator_bluetooth_defect_message), Generator.System.Defect.hexCodes(mDefects));
        } else if (mDefects.contains(Generator.System.Defect.LOW_BATTERY)) {
            return context.getString(R.string.bluetooth__generator_low_battery_defect_message);
        } else if (mDefects.contains(Generator.System.Defect.VERY_LOW_BATTERY)) {
            return String.format(Locale.getDefault(),
                    context.getString(R.string.bluetooth__generator_very_low_battery_defect_message),
                    Generator.System.Defect.hexCodes(mDefects));
        }

        return context.getString(R.string.bluetooth__generator_initial_bluetooth_error_message);
    }

    public boolean isLowBatteryOnly() {
        // True only for exactly {LOW_BATTERY}; {LOW_BATTERY, VERY_LOW_BATTERY} gives false. This
        // method needs a non-null set.
        return mDefects.contains(Generator.System.Defect.LOW_BATTERY) && mDefects.size() == 1;
    }
}
