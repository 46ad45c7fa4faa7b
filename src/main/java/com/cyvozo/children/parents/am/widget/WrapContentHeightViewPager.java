/*
 * A ViewPager whose height follows the page at the current position rather than the tallest page
 * or the parent. Callers register page views with putPageView, and they call
 * applyHeightForPosition when the position changes. onMeasure measures the registered page with an
 * unbounded height, then uses that height exactly and caches the resulting spec per position.
 * updateHeightForPage clears the cache, so pages whose content changed are measured again.
 */
package com.cyvozo.children.parents.am.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class WrapContentHeightViewPager extends ViewPager {

    /**
     * The page whose height drives onMeasure. Set by applyHeightForPosition.
     */
    private int currentPosition;
    private int measuredHeight = 0;//viewpager当前高度
    //viewpager中某一项对应的view视图
    private Map<Integer, View> pageViews = new HashMap<>();
    //viewpager中某一项对应的位置计算好的高度，减少重新计算
    private Map<Integer, Integer> pageHeightSpecs = new HashMap<>();

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    /**
     * 动态改变界面数组，需要主动调用方法更新目标位置页面高度
     *
     * @param currentItem 当前位置
     */
    public void updateHeightForPage(int currentItem) {
        // Clearing the whole cache forces every position to be measured again, not only
        // currentItem.
        pageHeightSpecs.clear();
        applyHeightForPosition(currentItem);
    }

    /**
     * 手动为viewpager动态指定高度
     *
     * @param position 当前位置
     */
    public void applyHeightForPosition(int position) {
        //记录当前位置
        currentPosition = position;
        //设置当前位置控件高度布局
        if (pageViews.get(position) != null) {
            // The parent must be a LinearLayout. Any other parent's layout params cause a
            // ClassCastException here.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight);
            } else {
                // measuredHeight holds the height of the page measured most recently.
                // setLayoutParams then requests a layout, and onMeasure picks up the page at the
                // new position.
                lp.height = measuredHeight;
            }
            setLayoutParams(lp);
        }
    }

    /**
     * 重写测量方法
     *
     * @param widthMeasureSpec  测量宽度约束比例
     * @param heightMeasureSpec 测量高度约束比例
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A cached spec skips measuring the page again until updateHeightForPage clears the cache.
        if (pageHeightSpecs.get(currentPosition) != null) {
            heightMeasureSpec = pageHeightSpecs.get(currentPosition);
        } else {
            View pageView = pageViews.get(currentPosition);
            // Positions with no registered view keep the spec from the parent.
            if (pageView != null) {
                //根据当前使用的view,重新测量
                pageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredHeight = pageView.getMeasuredHeight();
                // EXACTLY makes the pager exactly as tall as the page. For example, a page
                // measuring 640 px gives a pager 640 px tall.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
                pageHeightSpecs.put(currentPosition, heightMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 添加界面到map便于管理
     *
     * @param position 当前位置
     * @param view     界面本地化引用
     */
    public void putPageView(int position, View view) {
        // A later call for the same position replaces the view, but its cached height spec stays
        // until updateHeightForPage runs.
        pageViews.put(position, view);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性信息
     */
    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
