/*
 * Extends the AppBarLayout behavior in three ways: the bar fades as it collapses, it reacts less
 * to unconsumed scroll, and it snaps open or shut when a touch scroll stops partway. Starting a
 * nested scroll records the offset and registers listeners. The RecyclerView listener flags fling
 * settling, which onNestedScroll then skips. Stopping removes that listener and chooses expanded
 * or collapsed from the recorded and final offsets.
 */
package com.cyvozo.children.parents.am.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutLessonTopExpandedOverScrollViewBehavior extends
        AppBarLayout.Behavior implements AppBarLayout.OnOffsetChangedListener {

    /**
     * True while the target list is settling after a fling; only scrollListener sets it.
     */
    boolean isSettling = false;
    /**
     * The offset at the start of the last touch-driven nested scroll, which onStopNestedScroll
     * compares against.
     */
    int initialOffset;

    public AppBarLayoutLessonTopExpandedOverScrollViewBehavior() {
    }

    public AppBarLayoutLessonTopExpandedOverScrollViewBehavior(Context context,
                                                               AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to minus the total range when collapsed. For
        // example, a range of 300 and an offset of -150 give an alpha of 0.5.
        float scale = verticalOffset * 1.0f / appBarLayout.getTotalScrollRange();
        float alpha = 1 - Math.abs(scale);
        appBarLayout.setAlpha(alpha);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        if (!isSettling) {
            // Unconsumed vertical scroll is passed on at 48% of its value, so 100px becomes 48.
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, (int)((float)dyUnconsumed * 0.48F), type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            // Only touch scrolls set the baseline, so a fling that follows keeps the offset from
            // where the touch began.
            initialOffset = getTopAndBottomOffset();
        }
        boolean started = super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        // The target is treated as a RecyclerView, and the settle listener is added only when the
        // base behavior accepts the scroll.
        if (started) {
            ((RecyclerView) target).addOnScrollListener(scrollListener);
        }
        // The offset listener is registered on every start, whether or not the scroll was
        // accepted.
        child.addOnOffsetChangedListener(this);
        return started;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        ((RecyclerView) target).removeOnScrollListener(scrollListener);
        // Offsets are zero or negative: 0 means fully expanded and -totalScrollRange means fully
        // collapsed.
        int finalOffset = getTopAndBottomOffset();
        // For example, with a range of 300, stopping at -250 after a downward move leaves 50
        // visible, which is not over 100, so the bar collapses. Stopping at -150 leaves 150
        // visible, so it expands.
        final int totalScrollRange = child.getTotalScrollRange();
        // 已完全展开或完全收起时不处理
        if (finalOffset == 0 || -finalOffset == child.getTotalScrollRange()) return;
        // 停在中间位置：向上移动则收起，否则根据可见比例决定展开或收起
        if (initialOffset <= finalOffset) {
            // 可见部分超过三分之一时展开，否则收起
            child.setExpanded((finalOffset + totalScrollRange) > (totalScrollRange / 3), true);
        } else {
            // 如果向上移动，直接收起
            child.setExpanded(false, true);
        }

    }


    /**
     * Attached to the target list for the length of each accepted nested scroll.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any state other than settling clears the flag, so later nested scroll steps reach
            // the base behavior again.
            isSettling = newState == RecyclerView.SCROLL_STATE_SETTLING;
        }


    };


}
