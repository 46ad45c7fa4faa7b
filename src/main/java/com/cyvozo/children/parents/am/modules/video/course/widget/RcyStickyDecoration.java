/*
 * Spaces grid items by a listener-reported column location and keeps a group header pinned in a
 * separate container view above the list. Each onDrawOver puts the header for the topmost visible
 * adapter position into that container. When the first row of the next group nears the top, it
 * slides the container up so the new group pushes the old header out. Fields carry the measured
 * header height and the last topmost position between frames.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cyvozo.children.parents.am.R;

/**
 * 支持吸顶行布局,自定义吸顶布局, 指定距离左右的间距
 */
public class RcyStickyDecoration extends RecyclerView.ItemDecoration {
    /**
     * 不设置间距
     */
    public static final int NONE = 0;
    /**
     * 左边
     */
    public static final int LEFT = 1;
    /**
     * 中间
     */
    public static final int CENTER = 2;
    /**
     * 右边
     */
    public static final int RIGHT = 3;

    private int space;
    private ViewGroup parentView;
    private onDecorationDrawListener listener;
    private int mGroupHeight;
    private int paddingTop;
    private int top;
    private int pos;
    private int firstIndex;


    /**
     * space stays 0 when spaceDimenRes is not positive; getDimension's float is truncated to int.
     */
    public RcyStickyDecoration(ViewGroup parentView, int spaceDimenRes, onDecorationDrawListener listener) {
        if (spaceDimenRes > 0)
            this.space = (int) parentView.getResources().getDimension(spaceDimenRes);
        this.parentView = parentView;
        this.listener = listener;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parentView == null) return;
        // 判断位置，设置间距
        pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) return;
        // With space 30, LEFT gets right 15, CENTER gets 15 on both sides and RIGHT gets left 15,
        // so neighbouring halves add to one full gap; every location except NONE also gets bottom
        // 30.
        @Location int location = listener.getLocation(pos);
        if (location == LEFT) {
            outRect.right = space / 2;
        }
        if (location == CENTER) {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
        if (location == RIGHT) {
            outRect.left = space / 2;
        }
        if (location != NONE)
            outRect.bottom = space;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        boolean scrollUp = false;
        int childCount = parent.getChildCount();
        // Seeds the container with position 0's header on the first frame so there is a view to
        // measure.
        if (parentView.getChildCount() == 0)
            parentView.addView(listener.getHeadView(0));
        // Header height and the container parent's top padding are cached, then re-read only after
        // a new header is swapped in and mGroupHeight is reset.
        if (mGroupHeight == 0) {
            mGroupHeight = parentView.getMeasuredHeight();
            paddingTop = ((ViewGroup) parentView.getParent()).getPaddingTop();
        }
        for (int index = 0; index < childCount; index++) {
            View view = parent.getChildAt(index);
            pos = parent.getChildAdapterPosition(view);
            if (pos == RecyclerView.NO_POSITION) continue;
            if (index == 0) {
                firstIndex = pos;
            }
            // The loop stops at the first group boundary that moves or resets the header; a
            // boundary lower than the header height only sets scrollUp and moves on.
            if (isFirstInGroup(pos)) {
                top = view.getTop();
                // With mGroupHeight 100 and the boundary row's top at 40, the container goes to y
                // -60 plus padding, so it rises together with that row.
                if (top <= mGroupHeight && top >= 0) {
                    parentView.setY(top - mGroupHeight + paddingTop);
                } else if (parentView.getY() < 0) {
                    parentView.setY(0 + paddingTop);
                } else {
                    scrollUp = true;
                    continue;
                }
                scrollUp = true;
                break;
            }
        }
        // firstIndex is the adapter position of the topmost child. With no children, or when that
        // child has no adapter position, it keeps the previous frame's value.
        View headView = listener.getHeadView(firstIndex);
        ViewParent headParent = headView.getParent();
        if (headParent != parentView) {
            // A header not yet in the container goes in at index 1 behind the current one at 0,
            // and clearing the height makes the next frame measure it.
            parentView.addView(headView, 1);
            mGroupHeight = 0;
        }
        // Removing index 0 drops the previous header so the container ends up holding one view.
        if (parentView.getChildCount() > 1)
            parentView.removeViewAt(0);
        // No group boundary was visible, so the header returns to y 0 without the padding offset.
        if (!scrollUp)
            parentView.setY(0);
    }


    /**
     * 是否是分组的第一行
     */
    private boolean isFirstInGroup(int position) {
        // Position 0 has no predecessor; any other row starts a group when its group type differs
        // from the row before it.
        if (position == 0) {
            return false;
        } else {
            return listener.getGroupType(position - 1) != listener.getGroupType(position);
        }
    }


    public interface onDecorationDrawListener {
        /**
         * 获取item的位置
         */
        int getLocation(int pos);

        /**
         * 获取分组类型
         */
        int getGroupType(int pos);

        View getHeadView(int pos);
    }


    public static class Build {
        //space
        int spaceDimenRes = R.dimen.x30;
        // 父布局
        ViewGroup parentView;
        // 位置监听
        onDecorationDrawListener listener;

        public Build setSpaceDimenRes(int spaceDimenRes) {
            this.spaceDimenRes = spaceDimenRes;
            return this;
        }

        public Build setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Build setListener(onDecorationDrawListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Both parentView and listener must be set; spaceDimenRes defaults to R.dimen.x30.
         */
        public RcyStickyDecoration build() {
            if (parentView == null) throw new IllegalStateException("sticky parentView  required.");
            if (listener == null) throw new IllegalStateException("sticky listener  required.");
            return new RcyStickyDecoration(parentView, spaceDimenRes, listener);
        }
    }
}
