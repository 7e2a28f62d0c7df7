/*
 * Receives the bytes read from a characteristic identified by UUID, or notice that reading it
 * failed.
 */
package com.brivira.actitens.manager.bluetooth.async;

import java.util.UUID;

public interface ReadListener {
    void onRead(UUID uuid, byte[] data);
    void onReadFailed(UUID uuid);
}
