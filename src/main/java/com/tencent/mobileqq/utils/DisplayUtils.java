/*
 * Converts dp to pixels by the display density: 10 dp at density 2.0 gives 20 px.
 */
package com.tencent.mobileqq.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class DisplayUtils {

    public static float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
