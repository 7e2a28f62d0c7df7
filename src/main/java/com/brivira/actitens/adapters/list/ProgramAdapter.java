/*
 * Shows programs in two sections, favourites first and then defaults, with a star on each row
 * while selection mode is on. Selection is a map from flat list position to Boolean; it starts
 * with every favourite position marked true and is rebuilt whenever updateListData swaps the
 * lists. When only favourites are shown and selection mode is off, the section count drops to one,
 * which hides the default section. programsToFav turns selected positions back into Program
 * objects.
 */
package com.brivira.actitens.adapters.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.actitens.R;
import com.brivira.actitens.entities.programs.Program;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProgramAdapter extends GenericSectionedAdapter<Program> {
    private static final String TAG = "ActiProgramAdapter";
    /**
     * Keys are flat adapter positions, not indexes inside a section, so their meaning shifts
     * whenever the lists change; this is why updateListData rebuilds the map.
     */
    private Map<Integer,Boolean> mSelection = new HashMap<>();
    boolean mSelectionMode;
    boolean mShowOnlyFavourites;
    public ProgramAdapter(Context context, List<Program> favoritePrograms, List<Program> defaultPrograms) {
        super(context);

        // This sets capacity only; both flags still hold their default false here, so
        // getNumberOfSections returns 2.
        mListOfElements = new ArrayList<>(getNumberOfSections());

        // The caller's lists are copied, so updateListData, which clears these inner lists, never
        // empties the lists passed in.
        List<Program> localFavoritePrograms = new ArrayList<>(favoritePrograms.size());
        localFavoritePrograms.addAll(favoritePrograms);
        List<Program> localDefaultPrograms = new ArrayList<>(defaultPrograms.size());
        localDefaultPrograms.addAll(defaultPrograms);

        mListOfElements.add(localFavoritePrograms);
        mListOfElements.add(localDefaultPrograms);
        // Favourites occupy positions 1 to n, right after the section header at 0, so three
        // favourites mark positions 1, 2 and 3 as selected.
        for(int i = 0; i < favoritePrograms.size();i++){
            mSelection.put(i+1, true);
        }
        mContext = context;
        mSelectionMode = false;
        mShowOnlyFavourites = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder viewHolder;

        // A recycled view already carries its holder in its tag; a new view is inflated from the
        // layout that matches its row type and tagged with a fresh holder.
        if(convertView == null) {
            if (viewType == VIEW_TYPE_SECTION_HEADER) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_header_program, parent, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_program, parent, false);
            }

            viewHolder = createNewViewHolder(viewType, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        configureViewHolder(viewHolder, position);
        return convertView;
    }

    private ViewHolder createNewViewHolder(int viewType, View convertView) {
        ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_SECTION_HEADER) {
            viewHolder = new ProgramAdapter.HeaderViewHolder();
            ((HeaderViewHolder) viewHolder).titleTextView = (TextView) convertView.findViewById(R.id.program_header_title);
        } else {
            viewHolder = new CellViewHolder();
            ((CellViewHolder) viewHolder).titleTextView = (TextView) convertView.findViewById(R.id.program_item_title);
            ((CellViewHolder) viewHolder).descriptionTextView = (TextView) convertView.findViewById(R.id.program_item_description);
            ((CellViewHolder) viewHolder).programIconTextView = (TextView) convertView.findViewById(R.id.program_item_icon);
            ((CellViewHolder) viewHolder).favIndicator = (ImageView) convertView.findViewById(R.id.fav_indicator);
        }

        return viewHolder;
    }

    private void configureViewHolder(ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            // Section 0 is the favourites header and gets the favourite icon on its left; any
            // other header clears the icon, because a recycled view may still carry it.
            if (getSectionForPosition(position) == 0) {
                Drawable image = ContextCompat.getDrawable(mContext, R.drawable.ic_program_favourite_header);

                ((HeaderViewHolder) viewHolder).titleTextView.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
                ((HeaderViewHolder) viewHolder).titleTextView.setText(R.string.programs__favorites);
            } else {
                ((HeaderViewHolder) viewHolder).titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ((HeaderViewHolder) viewHolder).titleTextView.setText(R.string.programs__defaults);
            }
        } else {
            Program program = getItem(position);

            ((CellViewHolder) viewHolder).titleTextView.setText(program.getName(mContext));

            String description = program.getDescription(mContext);
            // A null or empty description hides its view, so the row shows the title alone.
            if (description != null && description.length() > 0) {
                ((CellViewHolder) viewHolder).descriptionTextView.setVisibility(View.VISIBLE);
                ((CellViewHolder) viewHolder).descriptionTextView.setText(description);
            } else {
                ((CellViewHolder) viewHolder).descriptionTextView.setVisibility(View.GONE);
            }
            // The icon colour is looked up by a resource name built from the program id; for
            // example, id 7 looks up a colour named program_7_color. The mutate call below keeps
            // this row's tint from spreading to other drawables that share its state.
            int color_id = mContext.getResources().getIdentifier("program_"+program.getId()+"_color","color", mContext.getPackageName());
            ((CellViewHolder) viewHolder).programIconTextView.setText(program.getShortName());
            ((CellViewHolder) viewHolder).programIconTextView.getBackground().mutate().setColorFilter(ContextCompat.getColor(mContext, color_id), PorterDuff.Mode.SRC_ATOP);

            if(mSelectionMode){
                ((CellViewHolder) viewHolder).favIndicator.setVisibility(View.VISIBLE);
                // A position counts as selected only when its entry exists and is true; a missing
                // entry shows the empty star.
                if (mSelection.containsKey(position) && mSelection.get(position)){
                    ((CellViewHolder) viewHolder).favIndicator.setImageResource(R.drawable.ic_action_star);
                } else {
                    ((CellViewHolder) viewHolder).favIndicator.setImageResource(R.drawable.ic_action_star_0);
                }
            } else {
                ((CellViewHolder) viewHolder).favIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getNumberOfSections() {
        // Selection mode always shows both sections, whatever the favourites-only flag says.
        return (mShowOnlyFavourites && !mSelectionMode) ? 1 : 2;
    }

    @Override
    public int getNumberOfElementForSection(int section) {
        return (mShowOnlyFavourites && !mSelectionMode) ? super.getNumberOfElementForSection(section) : super.getNumberOfElementForSection(section);
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so ids from the list map straight back to positions, which
        // is what getItemsFromIds expects.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == VIEW_TYPE_CELL;
    }

    public void setNewSelection(int position, boolean value) {
        mSelection.put(position,value);
        notifyDataSetChanged();
    }

    /**
     * A position that was never set counts as unchecked.
     */
    public boolean isPositionChecked(int position) {
        Boolean result = mSelection.get(position);
        return result == null ? false : result;
    }

    /**
     * Returns the live key set of the current map, so it includes keys whose value is false and
     * reflects later puts, but not the new map that clearSelection creates.
     */
    public Set<Integer> getCurrentCheckedPosition() {
        return mSelection.keySet();
    }

    /**
     * Every key is turned into a program through getItem, whatever its Boolean value, and a key
     * that lands on a header adds null.
     */
    public Set<Program> programsToFav(){
        Set<Program> result = new HashSet<>();
        for( int i : getCurrentCheckedPosition()){
            result.add(getItem(i));
        }
        return result;
    }

    public void removeSelection(int position) {
        mSelection.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Replaces the map instead of clearing it, so a key set obtained earlier keeps the old
        // entries.
        mSelection = new HashMap<>();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the existing inner lists in place, then resets the selection to the new
     * favourite positions, the same way the constructor does.
     */
    public void updateListData(List<Program> favouritePrograms,List<Program> defaultPrograms){
        mListOfElements.get(0).clear();
        mListOfElements.get(0).addAll(favouritePrograms);

        mListOfElements.get(1).clear();
        mListOfElements.get(1).addAll(defaultPrograms);

        mSelection.clear();
        for(int i = 0; i < favouritePrograms.size(); i++){
            mSelection.put(i+1, true);
        }
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged redraws the rows, so stars appear or hide, and the section count is
     * read again.
     */
    public void setSelectionMode(boolean selectionMode) {
        mSelectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public boolean getSelectionMode() {
        return mSelectionMode;
    }

    public void setShowOnlyFavourites(boolean mShowOnlyFavourites) {
        this.mShowOnlyFavourites = mShowOnlyFavourites;
    }

    public boolean isShowOnlyFavourites() {
        return mShowOnlyFavourites;
    }

    private boolean hasFavoritePrograms(){
        return mListOfElements.get(0).size() > 0;
    }

    private static class CellViewHolder implements ProgramAdapter.ViewHolder {
        TextView titleTextView;
        TextView descriptionTextView;
        TextView programIconTextView;
        ImageView favIndicator;
    }
}
