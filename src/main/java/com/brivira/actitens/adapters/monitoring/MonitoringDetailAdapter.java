package com.brivira.actitens.adapters.monitoring;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Basic class for monitoring history details for pain level and usage history
 *
 * Subclasses have to implement method {@link #getView(int, View, ViewGroup)}
 */
public abstract class MonitoringDetailAdapter<E> extends BaseAdapter {

    // logcat identifier
    private static final String TAG = "ActiMonitoringDetailAdapter";

    // elements to show
    protected List<E> mElementList;

    // context of activity
    protected Context mContext;

    /**
     * Creates a new adapter for a program executions list
     * @param executions        program executions to display
     * @param context               context of hosting show
     */
    public MonitoringDetailAdapter(List<E> executions, Context context){
        mContext = context;
        mElementList = executions;
    }

    @Override
    public int getCount() {
        // An unset or empty list reports zero rows, so the list view never calls getItem or
        // getView for it.
        return isListEmpty() ? 0 : mElementList.size();
    }

    @Override
    public E getItem(int position) {
        // An index past the end of a non-empty list still throws from the list itself.
        return isListEmpty() ? null : mElementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return isListEmpty() ? - 1 : position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reporting false makes the list ask isEnabled per row, which the base class leaves true.
        return false;
    }

    /**
     * A null list is treated the same as an empty one.
     */
    private boolean isListEmpty(){
        return mElementList == null || mElementList.size() == 0;
    }

}
