/*
 * Scales values by the display density from the context's resources and rounds them to whole
 * numbers.
 */
package utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density.
 */
public class DensityUtil {

    /**
     * dp to pixels, rounded; for example 10dp on a density of 3 gives 30.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Pixels to dp, rounded.
     */
    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole number for non-negative
        // input: 45px at density 2 is 22.5, and adding 0.5 gives 23.
        return (int) (px / density + 0.5f);
    }
}
