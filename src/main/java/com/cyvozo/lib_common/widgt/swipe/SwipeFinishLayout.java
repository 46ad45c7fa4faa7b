package com.cyvozo.lib_common.widgt.swipe;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑关闭页面：开启手势后，从左向右滑过宽度的三分之一即回调 onCloseAction
 */
public class SwipeFinishLayout extends FrameLayout {

    public interface SwipeCloseListener {
        /**
         * 滑动完成，关闭页面
         */
        void onCloseAction();

        /**
         * 是否允许滑动关闭
         */
        boolean onScrollToClose();

        /**
         * 按下的点是否落在需要自己处理横向滑动的子视图内（如此则不拦截）
         */
        boolean inChild(Rect rect, Point point);
    }

    private SwipeCloseListener listener;
    private boolean enableGesture;
    private boolean activityFullScreen;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeFinishLayout(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * 把页面的内容移入本布局
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null || decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setSwipeCloseListener(SwipeCloseListener listener) {
        this.listener = listener;
    }

    public void setSwipeToCloseLayoutAction(SwipeCloseListener listener) {
        this.listener = listener;
    }

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    public void setActivityFullScreen(boolean activityFullScreen) {
        this.activityFullScreen = activityFullScreen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || listener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = Math.abs(ev.getRawY() - downY);
                if (dx > touchSlop && dx > dy * 2 && listener.onScrollToClose()
                        && !listener.inChild(new Rect(), new Point((int) downX, (int) downY))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (action == MotionEvent.ACTION_UP && ev.getRawX() - downX > getWidth() / 3f && listener != null) {
                listener.onCloseAction();
            }
        }
        return true;
    }
}
