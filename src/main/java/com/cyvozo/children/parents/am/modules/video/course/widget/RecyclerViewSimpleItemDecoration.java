/*
 * Applies the same location-based spacing as RcyStickyDecoration, but the location comes from
 * getLocation, which subclasses override; the base version returns NONE.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.cyvozo.children.parents.am.R;

/**
 * @see RcyStickyDecoration
 */
public class RecyclerViewSimpleItemDecoration extends RecyclerView.ItemDecoration {
    private int space = 0;
    private int pos;


    public RecyclerViewSimpleItemDecoration(Context context, int spaceRes) {
        // Pixel offset of the dimension resource, truncated to int; the one-argument constructor
        // passes R.dimen.x30.
        space = context.getResources().getDimensionPixelOffset(spaceRes);
    }

    public RecyclerViewSimpleItemDecoration(Context context) {
        this(context, R.dimen.x30);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) return;
        @Location int location = getLocation(pos);
        if (location == RcyStickyDecoration.LEFT) {
            outRect.right = space / 2;
        }
        if (location == RcyStickyDecoration.CENTER) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
        if (location == RcyStickyDecoration.RIGHT) {
            outRect.left = space / 2;
        }
        if (location != RcyStickyDecoration.NONE)
            outRect.bottom = space;
        // For NONE the superclass call sets all offsets to zero.
        if (location == RcyStickyDecoration.NONE) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 子类复写, 返回item的位置
     */
    @Location
    public int getLocation(int pos) {
        return RcyStickyDecoration.NONE;
    }
}
