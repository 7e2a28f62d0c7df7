package com.brivira.actitens.core.programs.views;

import android.view.MenuItem;

import com.brivira.actitens.core.main.views.PainLevelRecordView;

/**
 * The view for {@link com.brivira.actitens.core.programs.presenters.ProgramDetailPresenter}
 */

public interface ProgramDetailView extends PainLevelRecordView {
    /**
     * Sets the activity title
     * @param title
     */
    void setActivityTitle(String title);

    /**
     * Display a snackbar for adding or removing a program to favourites
     * @param isFavourite
     */
    void showSnackBarForFavouriteState(boolean isFavourite, String programTitle);

    /**
     * Changes the state of the given menu item to favourite or not
     * @param isFavourite
     */
    void changeFavouriteStateForItem(MenuItem item, boolean isFavourite);
}
