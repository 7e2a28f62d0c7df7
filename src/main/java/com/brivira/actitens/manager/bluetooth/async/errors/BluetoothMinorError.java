/*
 * Represents recoverable program-run conditions, each named by a Type and shown under one shared
 * title. The message is looked up at run time by building a string resource name from the Type,
 * with a generic system status message as the fallback when no such resource exists.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

import com.brivira.actitens.R;

public class BluetoothMinorError implements BluetoothError {

    public enum Type {
        PROGRAM_NOT_FOUND,
        NO_PROGRAM_RUNNING,
        MAX_INTENSITY_VARIATION_PER_SECOND_REACHED,
        MAX_INTENSITY_REACHED,
        MIN_INTENSITY_REACHED,
        GENERATOR_NOT_READY,
        CHANNEL_ONE_UNAVAILABLE,
        CHANNEL_TWO_UNAVAILABLE
    }

    public Type type;

    public static BluetoothMinorError makeError (Type type) {
        BluetoothMinorError error = new BluetoothMinorError();
        error.type = type;
        return error;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.program_run__minor_error_title);
    }

    @Override
    public String getMessage(Context context) {
        int messageId = getMessageId(context);
        // getIdentifier returns 0 when no resource has that name, so a Type without its own string
        // falls back to the system status message.
        if (messageId != 0) {
            return context.getString(messageId);
        } else {
            return context.getString(R.string.bluetooth__system_status_error_message);
        }
    }

    public int getMessageId(Context context) {
        // The name is built from the lower-cased enum name, so MAX_INTENSITY_REACHED looks for
        // program_run__minor_error_max_intensity_reached_message.
        return context.getResources().getIdentifier("program_run__minor_error_" + type.name().toLowerCase() + "_message",
                "string",
                context.getPackageName());
    }

}
