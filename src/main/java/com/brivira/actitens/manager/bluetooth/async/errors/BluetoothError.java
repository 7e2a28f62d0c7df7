/*
 * Common contract for generator errors shown to the user: a localized title and message, both
 * resolved through the given Context.
 */
package com.brivira.actitens.manager.bluetooth.async.errors;

import android.content.Context;

public interface BluetoothError {
    String getTitle(Context context);

    String getMessage(Context context);
}
