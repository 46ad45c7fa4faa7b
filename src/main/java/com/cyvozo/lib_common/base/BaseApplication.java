/*
 * Keeps process-wide handles for an Android app. onCreate stores the application context, the
 * instance, the internal and external file paths and the process name in static fields, and
 * creates the activity list. exitApp finishes every activity in that list and then kills its own
 * process. The static getters return null until onCreate has run, and subclasses may override
 * fetchProcessName to change how the name is found.
 */
package com.cyvozo.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.cyvozo.lib_common.util.FileUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {


    private static Context appContext;

    /**
     * 当前进程名称
     */
    public static String processName;

    //简单管理App的所有Activity
    public List<Activity> activities;

    private static BaseApplication instance;

    /**
     * 应用的外部文件目录（不可用时为内部文件目录），onCreate 中设置
     */
    public static String appSDPath;

    /**
     * 应用的内部文件目录，onCreate 中设置
     */
    public static String filePath;


    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public void exitApp() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null)
                    activity.finish();
            }
            activities.clear();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * 获取当前进程名称
     */
    protected String fetchProcessName() {
        return FileUtils2.getProcessName(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //保存应用全局唯一的上下文
        appContext = getApplicationContext();
        instance = this;
        filePath = getFilesDir().getAbsolutePath();
        java.io.File external = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so appSDPath falls
        // back to filePath, which is why filePath must be set first.
        appSDPath = external != null ? external.getAbsolutePath() : filePath;
        processName = fetchProcessName();

        activities = new ArrayList<>();

    }


}
