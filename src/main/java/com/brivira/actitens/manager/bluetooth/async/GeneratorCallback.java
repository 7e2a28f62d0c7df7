/*
 * Delivers the outcome of an asynchronous generator operation: a typed value on success, or a
 * BluetoothError on failure.
 */
package com.brivira.actitens.manager.bluetooth.async;

import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;

public interface GeneratorCallback<T> {
    void onComplete(T value);
    void onError(BluetoothError error);
}
