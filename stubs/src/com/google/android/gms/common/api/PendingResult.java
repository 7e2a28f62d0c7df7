// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services): a result handed to a callback.
package com.google.android.gms.common.api;

public interface PendingResult<R> {

    /**
     * The callback runs on the main looper.
     */
    void setResultCallback(ResultCallback<? super R> callback);
}
