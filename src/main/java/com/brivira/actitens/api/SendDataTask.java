/*
 * Background send tasks taking input type T, holding BaseAPI weakly so pending tasks don't keep it
 * alive.
 */
package com.brivira.actitens.api;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class SendDataTask<T> extends AsyncTask<T, Void, Void> {

    protected WeakReference<BaseAPI> mBaseAPI;

    protected SendDataTask(BaseAPI baseAPI){
        mBaseAPI = new WeakReference<>(baseAPI);
    }

}
