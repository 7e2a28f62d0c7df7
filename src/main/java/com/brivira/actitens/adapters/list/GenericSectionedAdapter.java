/*
 * Maps a list of sections onto one flat ListView index space. Each non-empty section takes one
 * header row followed by its items, and empty sections take no rows. Subclasses fill
 * mListOfElements and report how many sections are live. getCount, getItemViewType and getItem
 * each walk the sections in order, keeping a running offset, to turn a flat position into a
 * section and an index. Header rows are disabled and return null as items.
 */
package com.brivira.actitens.adapters.list;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericSectionedAdapter<T> extends BaseAdapter {
    private static final String TAG = "ActiGSectionedAdapter";
    /**
     * Holds one inner list per section, in display order; subclasses must set it before any count
     * or lookup runs, because those methods read it without a null check.
     */
    protected List<List<T>> mListOfElements;
    protected Context mContext;

    public static final int VIEW_TYPE_CELL = 1;
    public static final int VIEW_TYPE_SECTION_HEADER = 0;

    public GenericSectionedAdapter(Context context) {
        mContext = context;
    }

    public abstract int getNumberOfSections();

    /**
     * A section index past the end of the outer list counts as empty rather than throwing.
     */
    public int getNumberOfElementForSection(int section){
        if (section < mListOfElements.size())
            return mListOfElements.get(section).size();
        else
            return 0;
    }

    /**
     * Each section spans positions startingIndex+1 through startingIndex+1+size, header first.
     * With sizes 2 and 3, section 0 covers positions 0 to 2 and section 1 covers 3 to 6; any
     * position past the last span gives -1.
     */
    public int getSectionForPosition(int position){
        int startingIndex = -1;
        int endingIndex;

        for(int section = 0; section < getNumberOfSections(); section++){
            if(getNumberOfElementForSection(section) == 0){
                // section has no items, skip it
                continue;
            }

            endingIndex = startingIndex + 1 + getNumberOfElementForSection(section);
            if(startingIndex < position && position <= endingIndex) {
                return section;
            } else {
                startingIndex = endingIndex;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // offset is the flat position of the current section's first item, one past its header.
        // With sizes 2 and 3, items sit at positions 1 to 2, and then, after offset becomes 4, at
        // 4 to 6; positions 0 and 3 fall through to header.
        int offset = 1;
        int numberOfSections = Math.min(getNumberOfSections(), mListOfElements.size());

        for (int i = 0; i < numberOfSections; i++) {
            List<T> elements = mListOfElements.get(i);

            int adjustedPosision = position - offset;
            int currentListSize = elements.size();

            if (adjustedPosision < currentListSize && adjustedPosision >= 0) {
                return VIEW_TYPE_CELL;
            } else if (currentListSize > 0) {
                offset += currentListSize + 1;
            }
        }
        return VIEW_TYPE_SECTION_HEADER;
    }

    @Override
    public int getCount() {
        int count = 0;
        // A section is counted only when it is both reported as live and present in the list.
        int numberOfSections = Math.min(getNumberOfSections(), mListOfElements.size());

        for (int i = 0; i < numberOfSections; i++) {
            int currentListSize = getNumberOfElementForSection(i);
            count += currentListSize;

            if (currentListSize > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    @Override
    public T getItem(int position) {
        T item = null;

        // Header positions and positions past the end leave item null.
        int offset = 1;
        int numberOfSections = Math.min(getNumberOfSections(), mListOfElements.size());

        for (int i = 0; i < numberOfSections; i++) {
            List<T> elements = mListOfElements.get(i);

            int adjustedPosision = position - offset;
            int currentListSize = mListOfElements.get(i).size();

            if (adjustedPosision < currentListSize && adjustedPosision >= 0) {
                item = elements.get(adjustedPosision);
                break;
            } else if (currentListSize > 0) {
                offset += currentListSize + 1;
            }
        }

        return item;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == VIEW_TYPE_CELL;
    }

    /**
     * Each id is cast to an int position, and a header position puts null in the result.
     */
    public List<T> getItemsFromIds(long[] index) {
        List<T> exerciseList = new ArrayList<>(index.length);
        for(long i : index) {
            exerciseList.add(getItem((int) i));
        }
        return exerciseList;
    }

    protected interface ViewHolder {
    }

    protected static class HeaderViewHolder implements ViewHolder {
        TextView titleTextView;
    }
}
