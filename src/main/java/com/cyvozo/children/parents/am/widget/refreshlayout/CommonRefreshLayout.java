/*
 * Wraps SmartRefreshLayout with a ZmChildsHeader and fixed drag, rebound and over-scroll settings.
 * Every constructor funnels into the three-argument one, which stores the context before
 * initRefresh reads it.
 */
package com.cyvozo.children.parents.am.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 可复用的下拉刷新
 * 公共头部，支持帧动画
 */
public class CommonRefreshLayout extends SmartRefreshLayout {
    private Context context;

    public CommonRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Called once from the constructor, after the context field is set, because the header is
     * built from that field.
     */
    private void initRefresh() {
        setRefreshHeader(new ZmChildsHeader(context));
        setDragRate(0.5F);
        setReboundDuration(300);
        setEnableAutoLoadMore(false);
        setEnableOverScrollDrag(true);
        setEnableOverScrollBounce(true);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Must precede initRefresh, or the header would be created with a null context.
        this.context = context;
        initRefresh();
    }
}
