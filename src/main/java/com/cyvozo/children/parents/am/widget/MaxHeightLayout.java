/*
 * A FrameLayout that limits its height to a maximum computed once, in the constructor. The maximum
 * is a fraction of the screen height. An explicit mhl_maxHeight can lower it but never raise it.
 * Each measure pass clamps the height from the parent to that maximum before normal FrameLayout
 * measuring runs.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.cyvozo.children.parents.am.R;

public
class MaxHeightLayout extends FrameLayout {

    /**
     * A max height at or below 0 means none was given, so the screen ratio alone sets the limit.
     */
    private static final float  DEFAULT_MIN_HEIGHT   = 0f;
    /**
     * By default the height may use up to 60% of the screen.
     */
    private static final float  DEFAULT_HEIGHT_RATIO = 0.6f;

    private float   maxHeight   = DEFAULT_MIN_HEIGHT;
    private float   heightRatio = DEFAULT_HEIGHT_RATIO;
    private int     screenHeight;

    /**
     * Only attributes present in the XML are visited, so any missing attribute keeps its default.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.MaxHeightLayout_mhl_heightRatio) {
                heightRatio = typedArray.getFloat(index, DEFAULT_HEIGHT_RATIO);
                continue;
            }

            if (index == R.styleable.MaxHeightLayout_mhl_maxHeight) {
                maxHeight = typedArray.getDimension(index, DEFAULT_MIN_HEIGHT);
            }
        }
        typedArray.recycle();
    }

    public MaxHeightLayout(Context context) {
        this(context, null);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        computeMaxHeight();
    }

    /**
     * For example, a 2000 px screen with ratio 0.6 gives 1200. An mhl_maxHeight of 800 stays 800,
     * while 1500 is cut to 1200. The screen height is read only here, at construction.
     */
    private void computeMaxHeight() {
        screenHeight = ScreenUtils.getScreenHeight();

        if (maxHeight <= DEFAULT_MIN_HEIGHT) {
            maxHeight = heightRatio * screenHeight;
        } else {
            maxHeight = Math.min(maxHeight, heightRatio * screenHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size is clamped. The measure mode from the parent is passed on unchanged.
        int finalHeight = (int) ((height > maxHeight ? maxHeight : height));
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, mode);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
