package com.brivira.actitens.manager;

import android.content.Context;

/**
 * Application-wide storage manager, provided by the application component.
 */
public class StorageManager {

    private Context mContext;

    /**
     * Keeps the given context for as long as the manager lives.
     */
    public StorageManager(Context context) {
        mContext = context;
    }
}
