/*
 * Sets a view's scale or position by linear interpolation over a fraction.
 */
package com.cyvozo.children.parents.am.util;

import android.view.View;

public class ViewTransformUtil {
    public static void interpolateScale(View view, float startScale, float endScale, float fraction) {
        float scale = startScale + (fraction * (endScale - startScale));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Only the distance endY − startY is used, and the result is measured from fixY; e.g. start
     * 100, end 300, fix 50 and fraction 0.25 give y = 100.
     */
    public static void interpolateY(View view, float startY, float endY, float fixY, float fraction) {
        float offset = fraction * (endY - startY);
        view.setY(fixY + offset);
    }

    public static void interpolateX(View view, float startX, float endX, float fixX, float fraction) {
        float offset = fraction * (endX - startX);
        view.setX(fixX + offset);
    }
}
