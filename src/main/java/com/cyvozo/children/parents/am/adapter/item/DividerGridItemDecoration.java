package com.cyvozo.children.parents.am.adapter.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap to the right of and below each cell of a grid (one pixel unless a divider gives its size).
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private int gapRight = 1;
    private int gapBottom = 1;

    public DividerGridItemDecoration(Context context) {
    }

    /** The gap takes the divider's intrinsic width (right) and height (below). */
    public DividerGridItemDecoration(Drawable divider) {
        gapRight = divider.getIntrinsicWidth();
        gapBottom = divider.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, gapRight, gapBottom);
    }
}
