/*
 * Holds the benchmark SDK's process-wide settings in one lazily created instance: the application
 * and app id from init, the chosen config server, the config version and namespace, the log and
 * GPU-test switches, and the HTTP client for requests. The config*, setLogDebug and turnOffGPUTest
 * methods return the same instance, so calls can be chained. init has to run before
 * configTrackInfo, because tracker set-up reads the stored application and app id.
 * configServerType should also run first, or trackServerType stays 0, which equals SERVER_FAT.
 * getOkHttpClient prefers a client supplied by the app and otherwise reuses one internal client.
 */
package com.cyvozo.inf.an.benchmark;

import android.app.ActivityManager;
import android.app.Application;

import com.cyvozo.lib_common.constants.ApiConfig;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvozo.track.event.ZMTrackerConfig;
import com.cyvozo.track.event.net.RpcInfoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 配置类，初始化SDK使用
 */
public class ZMBenchmarkConfig {

    private static final String TAG = "ZMBenchmarkConfig";

    public static final String ZM_SERVER_FAT = "https://i-test.zenvevio.com/setting/";
    public static final String ZM_SERVER_UAT = "https://i.uat.zmops.cc/setting/";
    public static final String ZM_SERVER_PRD = "https://i.zenvevio.com/setting/";

    /**
     * These codes select the config URL and are also the server type handed to the tracker in
     * configTrackInfo.
     */
    public static final int SERVER_FAT = 0;
    public static final int SERVER_UAT = 1;
    public static final int SERVER_PRD = 2;

    private Context mContext;
    private Application mApplication;
    /**
     * Kept at "1.0" until configApolloVersion replaces it.
     */
    private String mApolloConfigVersion = "1.0";
    /**
     * Set only by init, so it reads as null before init runs.
     */
    private String mApolloNameSpace;
    private String mServerUrl;
    private String mAppID;
    private boolean isLogDebug = false;
    private OkHttpClient mSdkOkHttpClient;
    private OkHttpClient mAppOkHttpClient;
    /**
     * Starts at 0, the same value as SERVER_FAT, until configServerType sets it.
     */
    private int trackServerType;

    private boolean isGPUTestTurnedOff = false;

    /**
     * The main process of an Android app runs under the package name, so a match means the main
     * process. The result is false when no running process has this pid, because the name then
     * stays "".
     */
    private boolean checkCurProcessIsMainProcess(Application application) {
        return application.getPackageName().equals(getCurrentProcessName(application));
    }

    private String getCurrentProcessName(Application application) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager activityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        // If several entries share the pid, the last match wins; with no match, "" is returned.
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static ZMBenchmarkConfig getInstance() {
        // The holder class is initialised on first access, and JVM class initialisation makes that
        // creation happen once even across threads.
        return ZMInstance.instance;
    }

    private OkHttpClient getSdkOkHttpClient() {

        if (mSdkOkHttpClient == null) {
            // Built on the first call and cached, with connect and write timeouts of 30 s and a
            // read timeout of 15 s; RpcInfoInterceptor is applied to every request.
            mSdkOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new RpcInfoInterceptor())
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }

        return mSdkOkHttpClient;
    }

    private OkHttpClient getAppOkHttpClient() {
        return mAppOkHttpClient;
    }

    private void setServerUrl(int serverType) {
        // Any code other than SERVER_UAT or SERVER_PRD falls back to FAT, so a value of 5 selects
        // the FAT URL and tracker type 0.
        if (serverType == SERVER_FAT) {
            mServerUrl = ZM_SERVER_FAT;
            trackServerType = SERVER_FAT;
        } else if (serverType == SERVER_UAT) {
            mServerUrl = ZM_SERVER_UAT;
            trackServerType = SERVER_UAT;
        } else if (serverType == SERVER_PRD) {
            mServerUrl = ZM_SERVER_PRD;
            trackServerType = SERVER_PRD;
        } else {
            mServerUrl = ZM_SERVER_FAT;
            trackServerType = SERVER_FAT;
        }
    }

    /**
     * 配置当前获取的配置文件的版本
     *
     * @param version 配置文件的版本号
     */
    public ZMBenchmarkConfig configApolloVersion(String version) {
        mApolloConfigVersion = version;
        return this;
    }

    public ZMBenchmarkConfig configOkHttpClient(OkHttpClient okHttpClient) {
        mAppOkHttpClient = okHttpClient;
        return this;
    }

    /**
     * 配置zmlearn的服务器
     *
     * @param serverType FAT/UAT/PRD
     */
    public ZMBenchmarkConfig configServerType(int serverType) {
        setServerUrl(serverType);
        return this;
    }

    /**
     * 记录性能搜集中用户行为
     *
     * @param source     来源
     * @param sourceId   用户传值
     * @param sourceType 用户传值
     */
    public void configTrackInfo(String source, String sourceId,
                                String sourceType) {

        // The tracker is initialised only while it has no device id. Later calls therefore only
        // update the user id and role.
        if (TextUtils.isEmpty(ZMTrackerConfig.getInstance().trackDeviceId())) {
            Log.d(TAG, "init track config.");
            ZMTrackerConfig.getInstance()
                .init(mApplication, mAppID, source, trackServerType);
        }

        // setUserId returns the tracker, which lets setRole be chained on it.
        ZMTrackerConfig.getInstance().setUserId(sourceId).setRole(sourceType);
    }

    public String getApolloConfigVersion() {
        return mApolloConfigVersion;
    }

    public String getApolloNameSpace() {
        return mApolloNameSpace;
    }

    public Context getContext() {
        return mContext;
    }

    public OkHttpClient getOkHttpClient() {
        //如果没有传递OKHttpClient进来即使用SDK内的OKHttpClient
        OkHttpClient appOkHttpClient = getAppOkHttpClient();
        if (appOkHttpClient != null) {
            return appOkHttpClient;
        }

        return getSdkOkHttpClient();
    }

    public String getServerUrl() {
        // When the gateway.url property is set, the benchmark's config service is reached
        // through the gateway instead.
        if (System.getProperty("gateway.url") != null) {
            // The appended "setting/" matches the path suffix that the built-in server URLs end
            // with. Without the property, null is returned until configServerType has run.
            return ApiConfig.getGatewayUrl() + "setting/";
        }
        return mServerUrl;
    }

    /**
     * 初始化配置信息.
     *
     * @param context
     */
    public void init(Application context, String appName) {
        // A null application leaves all earlier state untouched, so getContext keeps returning
        // whatever it held before.
        if (context == null) {
            Log.e(TAG, "init, application is null.");
            return;
        }
        mApplication = context;
        mContext = context.getApplicationContext();

        mAppID = appName;

        // For example, appName "demo" gives the namespace "benchmark-demo-android".
        mApolloNameSpace = "benchmark-" + appName + "-android";
    }

    boolean isGPUTestTurnedOff() {
        return isGPUTestTurnedOff;
    }

    public boolean isLogDebug() {
        return isLogDebug;
    }

    public ZMBenchmarkConfig setLogDebug(boolean logDebug) {
        this.isLogDebug = logDebug;
        return this;
    }

    public ZMBenchmarkConfig turnOffGPUTest() {
        // No method clears this flag, so once it is set it stays set for the life of the process.
        this.isGPUTestTurnedOff = true;
        return this;
    }

    private static class ZMInstance {

        private static final ZMBenchmarkConfig instance = new ZMBenchmarkConfig();
    }

    private ZMBenchmarkConfig() {
    }
}
