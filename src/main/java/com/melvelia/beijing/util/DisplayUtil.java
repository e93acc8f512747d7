/*
 * Converts dp to pixels and reads the screen density and height from the context's display
 * metrics.
 */
package com.melvelia.beijing.util;

import android.content.Context;

public class DisplayUtil {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel. For example, 8 dp at density 1.5 gives 12.
        return Math.round(dp * getDensity(context));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
