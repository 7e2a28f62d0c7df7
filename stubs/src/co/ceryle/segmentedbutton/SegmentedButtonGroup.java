// Stand-in for co.ceryle.segmentedbutton.SegmentedButtonGroup (SegmentedButton library): a row of buttons, one selected at a time.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Each child is a button; the first starts selected, and a click selects the clicked one and
 * reports its position.
 */
public class SegmentedButtonGroup extends LinearLayout {

    private OnClickedButtonPosition mOnClickedButtonPosition;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickedButtonPosition(OnClickedButtonPosition onClickedButtonPosition) {
        mOnClickedButtonPosition = onClickedButtonPosition;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setSelected(indexOfChild(child) == 0);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = indexOfChild(view);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(i == position);
                }
                if (mOnClickedButtonPosition != null) {
                    mOnClickedButtonPosition.onClickedButtonPosition(position);
                }
            }
        });
    }

    public interface OnClickedButtonPosition {

        void onClickedButtonPosition(int position);
    }
}
