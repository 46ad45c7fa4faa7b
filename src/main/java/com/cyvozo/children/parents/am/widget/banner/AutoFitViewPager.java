/*
 * A ViewPager whose height follows the content of the current page and, during a swipe, blends
 * between the heights of the two pages involved. A page-change listener tracks the scroll state
 * and the page a gesture starts from. It stores an interpolated height in pageHeight and requests
 * layout. onMeasure measures every child, then keeps pageHeight while scrolling or recomputes it
 * from the current page when idle. Pages are found with findViewById using the page position as
 * the id, so the lookups expect each page view to carry its position as its id.
 */
package com.cyvozo.children.parents.am.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description:    根据当前页内容 自适应高度
 */
public class AutoFitViewPager extends ViewPager {

    /**
     * Mirrors the pager's last reported scroll state; onMeasure keeps the interpolated height only
     * while this is not idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * The height in pixels that onMeasure applies; a value of zero means it has not been computed
     * yet.
     */
    private float pageHeight;
    private int lastPage;

    public AutoFitViewPager(Context context) {
        this(context, null);
    }

    public AutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.addOnPageChangeListener(new OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_DRAGGING || state == SCROLL_STATE_IDLE) {
                    // This records the page a drag or a settle starts from, which is the reference
                    // for the interpolation.
                    lastPage = getCurrentItem();
                }
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // While idle, the reported position is the page at rest, so it becomes the
                // reference page.
                if (scrollState == SCROLL_STATE_IDLE) {
                    lastPage = position;
                }
                // An offset of 0 means the pager rests exactly on a page, so there is nothing to
                // interpolate.
                if (positionOffset == 0.0f || positionOffset > 1.0f) {
                    return;
                }

                // When the reference page equals the left-hand position, the swipe heads toward
                // position + 1. Otherwise the reference page is on the right and the swipe heads
                // back toward position.
                if ( lastPage == position) {
                    adjustHeightForScroll(true, position, positionOffset,
                            positionOffsetPixels);
                } else {
                    adjustHeightForScroll(false, position, positionOffset,
                            positionOffsetPixels);
                }

            }

            public void onPageSelected(int position) {
                // Relayout so that the next idle measure uses the newly selected page's height.
                requestLayout();
            }
        });

    }


    private void adjustHeightForScroll(boolean isNextPage, int position,
                                       float positionOffset, int positionOffsetPixels) {
        if (isNextPage) {
            View nextView = findViewById(position + 1);
            View view = findViewById(lastPage);
            float diff = view.getMeasuredHeight() - nextView.getMeasuredHeight();
            // For example, a current page 400px high, a next page 200px high and an offset of 0.25
            // give a diff of 200 and a height of 400 - 50 = 350.
            pageHeight = view.getMeasuredHeight() - diff * positionOffset;
        } else {
            View view = findViewById(position);
            View more = findViewById(lastPage);
            // Moving back, the height is lastPage's at offset 1 and position's at offset 0. For
            // example, lastPage 200, position 400 and offset 0.75 give 200 + 50 = 250.
            float diff = more.getMeasuredHeight() - view.getMeasuredHeight();
            pageHeight = more.getMeasuredHeight()
                    -  diff * (1-positionOffset);
        }

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are measured with the pager's own specs so each one has a measured height
            // ready for interpolation.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        View child = findViewById(getCurrentItem());

        // While dragging or settling, the height set by the listener is kept; it is rebuilt from
        // the current page only when idle or while still zero.
        if(scrollState == SCROLL_STATE_IDLE || pageHeight == 0) {
            pageHeight = measureHeight(heightMeasureSpec, child);
        }


        setMeasuredDimension(getMeasuredWidth(), (int)pageHeight);
    }

    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        //获取HeightMode
        int heightMode = MeasureSpec.getMode(measureSpec);
        //获取HeightSize、这是经过测量过的.
        int heightSize = MeasureSpec.getSize(measureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            //如果是match_parent或者具体的dp数值
            result = heightSize;
        } else {
            //如果是wrap_content
            if (view != null) {
                result = view.getMeasuredHeight();
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                //此时result跟parent的heightSize这个剩余空间去比一下。 哪个小取哪个
                result = Math.min(result, heightSize);
            }

        }
        return result;
    }


}
