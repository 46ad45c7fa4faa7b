/*
 * Static helpers for null and empty checks, time-based throttling of clicks and network calls,
 * delayed posting on the main thread, and detaching a view from its parent. The two throttles keep
 * separate static timestamps that are shared across every caller.
 */
package com.cyvozo.children.parents.am.modules.video.course.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

public class CommonUtil {
    /**
     * 上一次执行 的时间
     */
    private static long lastClickTime;
    /**
     * The timestamp for isFastNet is kept apart from lastClickTime, so the click throttle and the
     * network throttle do not affect each other.
     */
    private static long lastNetTime;
    /** click时间 */
    public static int MIN_CLICK_DELAY_TIME = 1000;
    /** 网络请求最小间隔（毫秒） */
    public static int MIN_NET_DELAY_TIME = 3000;

    /**
     * 判断列表 是否非 null 且非空
     */
    public static <T extends List> boolean checkListNotNull(@Nullable T v) {
        return v != null && !v.isEmpty();
    }

    /**
     * 判断对象 是否为 null 抛出异常，返回自身
     */
    public static <T> T checkNotNull(@Nullable T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }


    /**
     * 防抖 动工具类
     *
     * @return true 触发事件
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }
    /**
     * 防抖 动工具类
     *
     * @return true 触发事件
     */
    public static boolean isFastNet() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastNetTime) >= MIN_NET_DELAY_TIME) {
            flag = true;
        }
        // The timestamp is updated even when the call is refused. With a 3000 ms gap, calls at t
        // and t+2500 and t+5000 return true, false and false, because each refused call restarts
        // the wait.
        lastNetTime = currentClickTime;
        return flag;
    }
    /**
     * 防抖动
     *
     * @param time 事件频率
     * @return 当前是否需要执行
     */
    public static boolean isFastClick(int time) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // All delays share one lastClickTime, so calls with different time values throttle each
        // other.
        if ((currentClickTime - lastClickTime) >= time) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }


    /**
     * 延时执行
     */
    public static void delayInvok(Runnable action) {
        // The action always runs on the main looper 1000 ms later, whichever thread posts it.
        Handler mLink = new Handler(Looper.getMainLooper());
        mLink.postDelayed(
                action
                , 1000L
        );
    }

    /**
     * 去除 view 在自身父布局的占位
     *
     * @param self 需要去除父布局下占位的原始视图
     * @return 去除成功
     */
    public static boolean stripView(View self) {
        boolean flag = false;
        if (self != null && self.getParent() != null) {
            // The cast assumes the parent is a ViewGroup.
            ViewGroup viewParent = (ViewGroup) self.getParent();
            viewParent.removeView(self);
            flag = true;
        }
        return flag;
    }

}
