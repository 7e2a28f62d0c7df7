/*
 * Maps an index and a color family onto a repeating cycle of four color resources, and turns those
 * resources into color values. getArrayOfColorVariations feeds the indices 0 to n-1 through
 * colorFromIndex and resolves each resource id with the given Context. getColorFromTheme
 * separately reads a value from the current theme.
 */
package com.brivira.actitens.utilities;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.brivira.actitens.R;

public class Colors {
    /**
     * Returns a resource id, not a color value. The index is taken modulo 4, so index 5 with GREEN
     * gives 5 % 4 = 1 and R.color.green. A negative index leaves a negative remainder that matches
     * no case, and like a null family it ends at the R.color.blue fallback.
     */
    public static int colorFromIndex(int index, Colors.ColorFamily colorFamily) {
        int colorSize = 4;
        int colorIndex = index % colorSize;

        if (colorFamily == ColorFamily.GREEN) {
            switch (colorIndex) {
                case 0:
                    return R.color.greenDark;
                case 1:
                    return R.color.green;
                case 2:
                    return R.color.greenLight;
                case 3:
                    return R.color.green;
            }
        } else if (colorFamily == ColorFamily.BLUE) {
            switch (colorIndex) {
                case 0:
                    return R.color.blueDark;
                case 1:
                    return R.color.blue;
                case 2:
                    return R.color.blueLightSaturated;
                case 3:
                    return R.color.blue;
            }
        } else if (colorFamily == ColorFamily.RED) {
            switch (colorIndex) {
                case 0:
                    return R.color.redDark;
                case 1:
                    return R.color.red;
                case 2:
                    return R.color.redLight;
                case 3:
                    return R.color.red;
            }
        } else if (colorFamily == ColorFamily.ORANGE) {
            switch (colorIndex) {
                case 0:
                    return R.color.orangeDark;
                case 1:
                    return R.color.orange;
                case 2:
                    return R.color.orangeLight;
                case 3:
                    return R.color.orangeDark;
            }
        }

        return R.color.blue;
    }

    /**
     * Resolves each id to a color int. With six entries and BLUE, the ids cycle blueDark, blue,
     * blueLightSaturated, blue, blueDark, blue.
     */
    public static int[] getArrayOfColorVariations(@SuppressWarnings("SameParameterValue") int arraySize, ColorFamily colorFamily, Context context) {
        int[] colorArray = new int[arraySize];

        for (int i = 0; i < arraySize; i++) {
            colorArray[i] = ContextCompat.getColor(context, Colors.colorFromIndex(i, colorFamily));
        }

        return colorArray;
    }

    public static int getColorFromTheme(Context context, int resource) {
        TypedValue typedValue = new TypedValue();
        // The final true follows attribute references, so data holds the resolved value rather
        // than a reference id.
        context.getTheme().resolveAttribute(resource, typedValue, true);
        return typedValue.data;
    }

    public enum ColorFamily {
        BLUE, RED, ORANGE, GREEN
    }
}
