/*
 * Process-wide singleton that holds the tracker's application context, Gson instance, server URL
 * and optional OkHttpClient, and edits the shared common-argument map in ZMTrackerConst. init must
 * run first, and only does work in the app's main process. It stores the context, builds Gson,
 * fills the device common arguments, registers the network observer, initializes DBStore and picks
 * the server URL. Before init, or in any other process, getContext and getGson return null. The
 * user, role and namespace setters return this so calls can be chained, and write straight into
 * the map every event reads from.
 */
package com.cyvozo.track.event;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.track.event.net.TrackerRetrofitManager;
import com.cyvozo.track.event.utils.NetworkHelper;

import okhttp3.OkHttpClient;

public class ZMTrackerConfig {

    private Context context;
    private Gson gson;
    private String envUrl;
    /**
     * Static, so it can be set through setImmediateTime without an instance or init; defaults to
     * 1000.
     */
    private static int immediateTime = 1000;
    private OkHttpClient client;

    public static ZMTrackerConfig getInstance() {
        return ZMInstance.instance;
    }

    public static int getImmediateTime() {
        return immediateTime;
    }

    /**
     * Holder class: the singleton is created on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class ZMInstance {
        private static final ZMTrackerConfig instance = new ZMTrackerConfig();
    }

    public void init(Application context, String appId, String channelNo, int ctxType) {
        if (null == context) {
            Log.e(ZMTrackerConst.TAG, "context 没有完成配置");
            return;
        }
        // In a secondary process init returns here, leaving context, gson and the server URL
        // unset.
        if (!checkCurProcessIsMainProcess(context)) {
            return;
        }

        this.context = context.getApplicationContext();

        // Nulls are written out, and any field named id in any class is left out of JSON in both
        // directions, so a session record read back from preferences keeps its id field at its
        // default.
        this.gson = new GsonBuilder()
                .serializeNulls() //序列化null
                .setExclusionStrategies(
                        new ExclusionStrategy() {
                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                return f.getName().equals("id");
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        }
                )
                .create();
        // Fills commonArgs from the original Application argument before the network observer,
        // DBStore and server URL are set up.
        ZMTrackerConst.getInstance().configDeviceCommonArgs(context, appId, channelNo);

        Log.i(ZMTrackerConst.TAG, "ZMTrack init ok");
        NetworkHelper.regNetworkConnectionChangeObservable(this.context);
        DBStore.getInstance().init();
        // The server URL is set last; serverType can replace it later and notify the Retrofit
        // manager.
        configServerUrl(ctxType);
    }

    /**
     * Maps a server type to a URL; an unknown type such as 5 falls into the last branch and uses
     * the same server as type 0.
     */
    public void configServerUrl(int ctxType) {
        //0:测试
        if (ctxType == ZMTrackAgent.SERVER_FAT) {
            envUrl = ZMTrackerConst.ZM_SERVER_FAT;
        } else if (ctxType == ZMTrackAgent.SERVER_UAT) {
            envUrl = ZMTrackerConst.ZM_SERVER_UAT;
        } else if (ctxType == ZMTrackAgent.SERVER_PRD) {
            envUrl = ZMTrackerConst.ZM_SERVER_PRD;
        } else {
            envUrl = ZMTrackerConst.ZM_SERVER_FAT;
        }
    }

    public ZMTrackerConfig serverType(int ctxType) {
        configServerUrl(ctxType);
        // envUrl is updated before the Retrofit manager is told to change servers.
        TrackerRetrofitManager.getInstance().chgServerUrl();
        return this;
    }

    private boolean checkCurProcessIsMainProcess(Application context) {
        String curProcess = getCurrentProcessName(context);
        String mainProcess = context.getPackageName();
        return mainProcess.equals(curProcess);
    }

    /**
     * Scans running processes for this pid; if none matches, the empty result makes
     * checkCurProcessIsMainProcess return false.
     */
    private String getCurrentProcessName(Application context) {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                currentProcName = process.processName;
            }
        }
        return currentProcName;
    }

    public String serverUrl() {
        // When the gateway.url property is set, the tracker sends through the gateway instead;
        // read when the sender is built.
        if (System.getProperty("gateway.url") != null) {
            // Appends the tracker path to the gateway base instead of using the URL chosen by
            // configServerUrl.
            return ApiConfig.getGatewayUrl() + "tracker/";
        }
        return envUrl;
    }

    /*** 业务代码调用的配置信息 */
    public ZMTrackerConfig setUserId(@NonNull String userId) {
        // Writes into the static map in ZMTrackerConst, so the new user id is shared by every
        // event built after this call.
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.USER_ID, userId);
        return this;
    }

    public void userLogout() {
        // Empty strings rather than removal, so both keys stay in the map.
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.USER_ID, "");
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.ROLE, "");
    }

    public ZMTrackerConfig setRole(@NonNull String role) {
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.ROLE, role);
        return this;
    }

    public ZMTrackerConfig setNamespace(@NonNull String nameSpace) {
        ZMTrackerConst.commonArgs.put(ZMTrackerConst.NAMESPACE, nameSpace);
        return this;
    }

    public static void setImmediateTime(int time) {
        ZMTrackerConfig.immediateTime = time;
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }

    public String trackDeviceId() {
        // Read from commonArgs; null until configDeviceCommonArgs has run during init.
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.DEVICE_ID);
    }

    public String trackDeviceManufacturer() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.DEVICE_MANUFACTURER);
    }

    public String trackDeviceModel() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.DEVICE_MODEL);
    }

    public String trackOSVersion() {
        return ZMTrackerConst.commonArgs.get(ZMTrackerConst.OS_VERSION);
    }

    public String trackSessionId() {
        // Delegates to TrackAction, the same id the Activity observer refreshes when a new session
        // starts.
        return TrackAction.getSessionId();
    }

    public String objToString(Object obj) {
        return this.gson.toJson(obj);
    }

    @Deprecated
    public void openDebugLog() {
    }

    public ZMTrackerConfig okHttpClient(OkHttpClient client) {
        // Only stored; getOkHttpClient returns null until this is called.
        this.client = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return this.client;
    }
}
