/*
 * A ViewGroup that places every visible child inside one box given as percentages of its own size.
 * onMeasure takes the size from the parent's specs, then gives each child an AT_MOST limit equal
 * to the box size. onLayout then centres each child in the box, which starts at percentX and
 * percentY of the width and height. With the default percentages the box covers the whole layout,
 * so children are centred.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PercentFrameLayout extends ViewGroup {
    /**
     * Percentages are whole numbers from 0 to 100. The defaults give a box starting at the
     * top-left corner and covering the whole layout.
     */
    private int percentX = 0;
    private int percentY = 0;
    private int widthPercent = 100;
    private int heightPercent = 100;

    public PercentFrameLayout(Context context) {
        super(context);
    }

    /**
     * 设置各种百分比：相对于PercentFrameLayout来计算的百分比
     *
     * @param percentX      x位置百分比
     * @param percentY      y位置百分比
     * @param widthPercent  宽百分比
     * @param heightPercent 高百分比
     */
    public void setPercents(int percentX, int percentY, int widthPercent, int heightPercent) {
        // Only stores the values. They are read in the next onMeasure and onLayout.
        this.percentX = percentX;
        this.percentY = percentY;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Percentages apply to this layout's own size from its bounds, not to screen coordinates.
        int pWidth = r - l;
        int pHeight = b - t;
        // 为每一个child计算实际位置
        int cWidth = pWidth * widthPercent / 100;
        int cHeight = pHeight * heightPercent / 100;

        // For example, a 1000 x 500 parent with percentX 10 and widthPercent 50 gives a box 500
        // wide, starting at 100.
        int cLeft = pWidth * percentX / 100;
        int cTop = pHeight * percentY / 100;
        for (int i = 0, length = getChildCount(); i < length; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                // 居中
                int cl = cLeft + (cWidth - cw) / 2;
                // For example, with cLeft 100, a box 500 wide and a child 300 wide, the child
                // starts at 100 + 100 = 200. Children stacked in the same box overlap.
                int ct = cTop + (cHeight - ch) / 2;
                child.layout(cl, ct, cl + cw, ct + ch);
            }
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When a spec is UNSPECIFIED, getDefaultSize returns Integer.MAX_VALUE. Otherwise it
        // returns the spec's size.
        int w = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int h = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        // A child may be at most the box size. For example, a width of 1000 with widthPercent 50
        // limits each child to 500.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((w * widthPercent / 100), MeasureSpec.AT_MOST);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((h * heightPercent / 100), MeasureSpec.AT_MOST);
        for (int i = 0, length = getChildCount(); i < length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }

    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false shows the pressed state of children at once, without the delay used for
     * scrolling containers.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
