/*
 * Shows a horizontal row of page dots, one ImageView per page, with one dot at full opacity and
 * the rest at half. All constructors go through initialize, which builds the dots through
 * setNumberOfPages. highlightIndicatorAtIndex then moves the full-opacity dot within the mDots
 * array.
 */
package com.brivira.actitens.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivira.actitens.R;
import com.brivira.actitens.exceptions.InvalidNumberOfPagesException;

public class ViewPagerIndicator extends LinearLayout {

    private ImageView[] mDots;

    public ViewPagerIndicator(Context context, int numberOfPages) {
      super(context);
      initialize(numberOfPages);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(getNumberOfPages(attrs));
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(getNumberOfPages(attrs));
    }

    public int getNumberOfPages() {
        return mDots.length;
    }

    public void setNumberOfPages(int numberOfPages)
    {
        // Zero or a negative count throws before mDots is replaced, so mDots always holds at least
        // one dot and mDots[0] below exists.
        if (numberOfPages <= 0) {
          throw new InvalidNumberOfPagesException("The number of page must be above 0.");
        }

        // Only the previous dots are removed, so other children are kept; mDots is null on the
        // first call from initialize.
        if (mDots != null) {
            for (ImageView dot : mDots) {
                removeView(dot);
            }
        }
        mDots = new ImageView[numberOfPages];

        for(int i = 0; i < mDots.length; i++)
        {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.page_indicator));
            dot.setAlpha(0.5f);
            dot.setTag("dot" + i);
            addView(dot);
            mDots[i] = dot;
        }
        // Rebuilding resets the highlight to the first page.
        mDots[0].setAlpha(1.0f);
    }

    public void highlightIndicatorAtIndex(int index) {
      // Out-of-range indexes are ignored. With 3 pages, index 2 dims dots 0 and 1 and lights dot
      // 2, while index 3 changes nothing.
      if (index >= 0 && index < mDots.length) {
        for (ImageView imageView: mDots) {
          imageView.setAlpha(0.5f);
        }
        mDots[index].setAlpha(1.0f);
      }
    }

    private void initialize(int numberOfPages) {
        setOrientation(HORIZONTAL);
        setNumberOfPages(numberOfPages);
    }

    private int getNumberOfPages(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,R.styleable.ViewPagerIndicator, 0, 0);
        // Reads the first attribute of the styleable with a default of 0, so a layout that omits
        // it makes setNumberOfPages throw.
        return typedArray.getInt(0, 0);
    }
}
