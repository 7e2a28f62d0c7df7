/*
 * NumberPicker subclass that restyles its own parts. Each constructor replaces the selection
 * divider with a solid drawable in the primary colour. Each of the three overridden addView
 * overloads passes the new child to updateView, which sets any EditText child to text size 20.
 * Because this happens as each child is attached, no separate pass over existing children is
 * needed.
 */
package com.brivira.actitens.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brivira.actitens.R;

import java.lang.reflect.Field;

public class ActiTensNumberPicker extends NumberPicker {

    public ActiTensNumberPicker(Context context) {
        super(context);
        setDividerColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    public ActiTensNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    public ActiTensNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDividerColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    // Replaces the private selection divider drawable of NumberPicker via reflection
    private void setDividerColor(int color) {
        // getDeclaredFields lists only fields declared on NumberPicker itself, not inherited ones,
        // so the divider is searched for there by exact name; if no field matches, the loop ends
        // and nothing changes.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        if (pickerFields != null)
            for (Field pf : pickerFields) {
                final String name = pf.getName();
                if (name != null && name.equals("mSelectionDivider")) {
                    // The field is private, so access must be opened first; the new drawable
                    // replaces whatever the theme supplied.
                    pf.setAccessible(true);
                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(color);
                        pf.set(this, colorDrawable);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Stops after the first matching name, whether or not the assignment
                    // succeeded.
                    break;

                }
            }
    }

    /**
     * setTextSize with a single float uses scaled pixels (sp); children that are not EditText are
     * left unchanged.
     */
    private void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(20);
        }
    }
}
