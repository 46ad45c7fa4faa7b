/*
 * Two view helpers: a hit test that uses screen coordinates, and a formatter that turns seconds
 * into "mm:ss".
 */
package com.cyvozo.children.parents.am.util;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TouchUtils {
    public static boolean isTouchOutside(View view, MotionEvent event){
        int[] location = new int[2];//获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        Log.d("PerformanceFragment","location[0] = " + location[0] + " , location[1] = " + location[1] + ", width = " + view.getWidth()
                + ", height="+view.getHeight());
        Log.d("PerformanceFragment","x = " + event.getRawX() + ", y = " + event.getRawY());
        // Compares raw screen coordinates with the view's on-screen left, right and top edges; it
        // is true when the touch is left of, right of or above the view, so a point below the view
        // gives false.
        return ((event.getRawX() < location[0]) || (event.getRawX() > (location[0] + view.getWidth())) || (event.getRawY() < location[1]));
    }


    public static String formatDuration(long duration) {
        String min = "00";
        String sec = "00";

        // Input is in seconds: 125 gives "02:05" and 5939 gives "98:59", while negative values and
        // values of 5940 or more skip both branches and give "00:00".
        if (duration < 60 && duration >= 0) {
            //小于60秒
            long second = duration % 60L;
            sec = (second >= 10) ? String.valueOf(second) : ("0" + second);
        } else if (duration >= 60 && duration < 5940) {
            //60秒到99分钟之间
            long minute = duration / 60L;
            long second = duration % 60L;
            min = (minute >= 10) ? String.valueOf(minute) : ("0" + minute);
            sec = (second >= 10) ? String.valueOf(second) : ("0" + second);
        }

        return min + ":" + sec;
    }
}
