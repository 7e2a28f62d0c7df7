/*
 * Turns a failed exchange on one generator characteristic, identified by UUID, into a user-facing
 * error. The factory stores the UUID, converts it to a Generator.Characteristic and then to a
 * numeric code through the characteristic table in ErrorCodes, and logs that code to analytics as
 * a communication error. getMessage later shows the same code in hex inside a localized template.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;
import com.brivira.actitens.helpers.AnalyticsHelper;
import com.brivira.actitens.manager.bluetooth.mapping.ErrorCodes;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

import java.util.Locale;
import java.util.UUID;

public class BluetoothCommunicationError implements BluetoothError {

    public UUID characteristicUuid;

    public static BluetoothCommunicationError makeError(UUID characteristicUUID) {
        BluetoothCommunicationError errorBluetooth = new BluetoothCommunicationError();
        errorBluetooth.characteristicUuid = characteristicUUID;

        // The code can only be computed once characteristicUuid is assigned, because getErrorCode
        // reads that field.
        int errorCode = errorBluetooth.getErrorCode();
        AnalyticsHelper.logGeneratorError(AnalyticsHelper.GeneratorErrorType.COMMUNICATION, errorCode);

        return errorBluetooth;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bluetooth__characteristic_error_title);
    }

    @Override
    public String getMessage(Context context) {
        // Pads to at least two upper-case hex digits, so a code of 0xE5 shows as "0xE5" and a code
        // of 5 would show as "0x05".
        String errorCode = String.format("0x%02X", getErrorCode());
        return String.format(Locale.getDefault(), context.getString(R.string.bluetooth__characteristic_error_message), errorCode);
    }

    private int getErrorCode() {
        return ErrorCodes.codeFromCharacteristicsCode(Generator.Characteristic.valueOf(characteristicUuid));
    }

}
