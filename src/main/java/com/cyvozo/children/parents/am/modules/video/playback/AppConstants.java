/*
 * Holds shared URL prefixes, storage directory paths and a log-tag helper for the playback module,
 * and sets up HTTPDNS pre-resolution when the class is first initialized. The static block runs on
 * first access to any member that is not a compile-time constant, such as getSubjectDic or
 * makeLogTag. It reads the application context through
 * ZmChildParentsApplication.getAppComponent(), so the app component must already exist by then.
 * getAppDataCacheDic depends on that context in the same way.
 */
package com.cyvozo.children.parents.am.modules.video.playback;

import android.os.Environment;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.cyvozo.children.parents.am.ZmChildParentsApplication;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public final class AppConstants {

    /**
     * 阿里云HttpDns accountId, 请输入自己的accountId
     */
    public static final String ALIYUN_HTTPDNS_ACCOUNTID = "YOUR_HTTPDNS_ACCOUNT_ID";

    static {
        Logger.d("AppConstants","httpdns.setPreResolveHosts");
        HttpDnsService httpdns = HttpDns.getService(ZmChildParentsApplication.getAppComponent().getContext(), ALIYUN_HTTPDNS_ACCOUNTID);
        // HTTPS resolution is switched on before the pre-resolve list is set, so the
        // pre-resolution lookups already go over HTTPS.
        httpdns.setHTTPSRequestEnabled(true);
        // 预解析主机列表
        httpdns.setPreResolveHosts(new ArrayList<>(Arrays.asList(
                "https://images.example/", "https://slides.example/","https://lessons.example/")));

    }

    public static final String getImagePreUrl = "https://images.example/";
    /**
     * 获取大网修改oss替换前缀
     */
    public static final String getPreUrl = "https://lessons.example/";

    /**
     * 获取小网修改oss替换前缀
     */
    public static final String getPreUrlHttp = "https://slides.example/";

    /**
     * 获取缓存课件目录
     */
    public static final String getSubjectDic=  Environment.getExternalStorageDirectory()+"/appdata/";

    /**
     * 获取缓存课件目录
     */

    public static final String getSubjectCacheDic =  Environment.getExternalStorageDirectory()+"/appdata/cache/";

    /**
     * 获取应用数据缓存目录
     */

    public static final String getAppDataCacheDic =ZmChildParentsApplication.getAppComponent().getContext().getCacheDir()+"/appdata/cache/";

    public static final String TAG = "LessonApp_";

    public static final boolean LIFECYCLE = true;

    /**
     * Prepends TAG, which is 10 characters, and cuts the result at 50, so simple names of up to 40
     * characters stay whole; CoursewareReviewFragment gives a 34-character tag.
     */
    public static String makeLogTag(Class<?> clazz) {
        String format = AppConstants.TAG + clazz.getSimpleName();
        return format.length() > 50 ? format.substring(0, 50) : format;
    }
}
