/*
 * Gives each item equal left, top and right spacing, adds bottom spacing only to the last item,
 * and skips items whose item id is 0.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RecyclerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildItemId(view) != 0) {
            // Compares layout position with the adapter's last index: with 5 items, position 4
            // gets space on all four sides, others rely on the next item's top.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            } else {
                outRect.left = space;
                outRect.top = space;
                outRect.right = space;
            }
        }
    }
}
