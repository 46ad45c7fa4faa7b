/*
 * Small helpers that convert dp and sp to pixels and pad numbers to two digits for display.
 */
package com.cyvozo.children.parents.am.widget.countdown;

import android.content.Context;

/* package */ final class DisplayUtil {

    /**
     * Convert Dp to Pixel
     */
    public static int dpToPx(Context context, float dp) {
        // Non-positive input returns 0 without touching resources. Adding 0.5 before the int cast
        // rounds to the nearest pixel; e.g. 10dp at density 2.75 is 27.5 + 0.5, which gives 28.
        if(dp <= 0) return 0;
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Convert Sp to Px
     */
    public static float spToPx(Context context, float sp) {
        if(sp <= 0) return 0;
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // No rounding here, so the result stays fractional; e.g. 14sp at a scaledDensity of 3
        // gives 42.0.
        return sp * fontScale;
    }

    public static String formatCount(int count) {
        if(count > 99) return String.valueOf(count / 10);
        else if(count <= 9) return "0" + count;
        else return String.valueOf(count);
    }

    public static String padTwoDigits(int value) {
        // The char and the String concatenate to a String, so 5 gives "05" and 12 gives "12".
        if(value < 10) return '0' + String.valueOf(value);
        else return String.valueOf(value);
    }
}
