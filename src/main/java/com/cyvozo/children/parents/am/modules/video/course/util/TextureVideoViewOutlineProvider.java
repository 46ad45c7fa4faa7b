/*
 * Gives a view a rounded-rectangle outline with radius mRadius, where the top or bottom corners
 * can each be kept square. Used with clipToOutline, this clips the view's content to that shape.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TextureVideoViewOutlineProvider
        extends ViewOutlineProvider {
    private float mRadius;
    private boolean isTopRound = true;
    private boolean isBottomRound = true;

    public TextureVideoViewOutlineProvider(float mRadius) {
        this.mRadius = mRadius;
    }

    public TextureVideoViewOutlineProvider(float mRadius, boolean topRound, boolean bottomRound) {
        this.mRadius = mRadius;
        isTopRound = topRound;
        isBottomRound = bottomRound;
    }

    int leftMargin = 0;
    int topMargin = 0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(View view, Outline outline) {

        // For a square top, the rectangle starts mRadius above the view, so the rounded corners
        // fall outside it. For example, radius 20 gives top -20.
        int top = isTopRound ? topMargin : (int) (topMargin - mRadius);
        // The bottom mirrors this by extending to height + mRadius. topMargin is subtracted here
        // as well.
        int bottom = (isBottomRound ? (view.getHeight() - topMargin) : (int) (view.getHeight() - topMargin + mRadius));
        outline.setRoundRect(0, top, view.getWidth(), bottom,
                mRadius);
    }
}
