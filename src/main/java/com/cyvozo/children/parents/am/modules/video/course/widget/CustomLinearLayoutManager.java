/*
 * Vertical RecyclerView layout manager that can turn vertical scrolling off and whose smooth
 * scrolls bring the target item's top edge to the list's top edge at a density-scaled speed.
 * Callers toggle scrolling with setScrollEnabled, and each smoothScrollToPosition call builds its
 * own scroller.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * 是否可以滚动
     */
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        setOrientation(LinearLayoutManager.VERTICAL);
    }


    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so disabling stops drags and scrolls that check this method,
        // while enabling still defers to the superclass's own check.
        return isScrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean scroll) {
        this.isScrollEnabled = scroll;
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Always aligns the start edges and ignores snapPreference: a view starting at 300
                // with the box starting at 0 gives -300, which moves it up to the top.
                return (boxStart - viewStart);
            }
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 0.3125 ms, so a 1000 px scroll takes
                // about 312 ms, and dividing by density keeps the physical speed the same on every
                // screen.
                return 150f/displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
