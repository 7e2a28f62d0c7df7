/*
 * Small static helpers for timing, ids, random numbers, dp conversion and build type.
 */
package com.brivira.actitens.utilities;

import android.content.Context;

import com.brivira.actitens.BuildConfig;

import java.util.Random;
import java.util.UUID;

public class Utilities {
    public static long milliTime() {
        // nanoTime has no fixed origin, so this value only suits measuring intervals.
        return System.nanoTime() / 1000000L;
    }

    public static String nextUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static int random(int min, int max) {
        Random random = new Random();
        // The result lies in [min, max); max must exceed min, or nextInt throws
        // IllegalArgumentException.
        return random.nextInt(max - min) + min;
    }

    public static int convertDpToPx(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // 3 dp at density 1.5 gives 4.5, which rounds to 5.
        return Math.round((float) dp * scale);
    }

    public static boolean isBeta() {
        return BuildConfig.BUILD_TYPE.equals("beta");
    }
}
