/*
 * Receives response data per characteristic UUID, flagged when it is the last piece of a bundle,
 * or a failure for that UUID.
 */
package com.brivira.actitens.manager.bluetooth.async;

import java.util.UUID;

public interface ResponseCallback {
    public boolean onResponseReceived(UUID uuid, byte[] data, boolean finalInBundle);
    public void onFailure(UUID uuid);
}
