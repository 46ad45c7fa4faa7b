/*
 * Tells whether the top activity of the most recent running task is the given class, by comparing
 * fully qualified class names.
 */
package com.cyvozo.lib_common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityUtils {

    /**
     * 判断当前的activity是不是在栈顶
     *
     * @param cls        具体判断的activity class
     */
    public static boolean isActivityOnTop(Class cls, Context mActivity) {
        ActivityManager am = (ActivityManager) mActivity
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Asks for only the most recent task. On newer Android versions the system limits this
            // list to the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> forGroundActivity = am.getRunningTasks(1);
            if (forGroundActivity != null && !forGroundActivity.isEmpty()) {
                ComponentName currentActivity = forGroundActivity.get(0).topActivity;
                if (currentActivity.getClassName().equals(cls.getName())) {
                    return true;
                }
            }
        }
        // Also returned when there is no ActivityManager or no task is listed.
        return false;
    }
}
