package com.brivira.actitens.adapters.pagers;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * State pager adapter that remembers the fragments it has instantiated, so the host can reach the
 * fragment of a page while it is alive. Each page also has a background colour.
 */
public abstract class SmartFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    /**
     * Fragments by page position, from instantiateItem until destroyItem.
     */
    private SparseArray<T> mRegisteredFragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The unchecked cast holds only while getItem returns fragments of type T. Super may hand
        // back a fragment it already holds for this position, and that fragment is registered the
        // same way as a new one.
        T fragment = (T) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped together with the page, so the array never keeps a fragment the pager has
        // released and getRegisteredFragment returns null for it.
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns the fragment of the given page, or null when that page is not instantiated.
     */
    public T getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

    /**
     * Returns one background colour per page, in page order.
     */
    public abstract int[] getPageColors(Context context);
}
