/*
 * Collects analytics events and page views into a local store through a singleton that is
 * configured by chained setters and then by init. Each track or page call takes its timestamp and
 * session ID on the caller's thread, then builds a TrackerEvent on one single-thread executor. The
 * event is filled from the shared args map and the device config, then either inserted into the
 * store or, while the session ID is still "0", held in nullSessionList. The first insert under a
 * real session flushes the held events under that session. The upload address is chosen by
 * serverType and by a gateway system property.
 */
package com.cyvozo.tracker2.am.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.tracker2.am.base.helper.NetworkHelper;
import com.cyvozo.tracker2.am.base.helper.ZMTrackerConst;
import com.cyvozo.tracker2.am.base.helper.ZMTrackerLog;
import com.cyvozo.tracker2.am.base.model.TrackerDeviceInfo;
import com.cyvozo.tracker2.am.base.model.TrackerEvent;
import com.cyvozo.tracker2.am.base.model.TrackerRetrofitManager;
import com.cyvozo.tracker2.am.base.model.TrackerStore;
import com.cyvozo.tracker2.am.base.model.TrackerStoreImpl;
import com.cyvozo.tracker2.am.base.model.TrackerURLConfig;
import com.cyvozo.track.event.model.ZMTrackerPage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class ZMTracker {
    /**
     * The application context, set by init and returned by getContext.
     */
    private Context context;

    //调试运行级别
    private DebugMode debugMode = DebugMode.LOG_OFF_DEBUG_OFF;

    //设备信息
    private TrackerDeviceInfo device;

    /**
     * Assigned in init. The track* methods skip storage while device is null, so events tracked
     * before init are dropped.
     */
    private TrackerStore store;

    //基础信息
    private Long sessionId = 0L;

    //待完善的数据
    private LinkedList<TrackerEvent> nullSessionList = new LinkedList<>();

    //数据入库线程
    private final Executor insertThread = Executors.newSingleThreadExecutor();

    //单例
    @SuppressLint("StaticFieldLeak")
    private static volatile ZMTracker instance;

    /**
     * Holds the three hosts and the upload path. Created lazily by serverPath or serverHost,
     * whichever runs first.
     */
    private TrackerURLConfig urlConfig;
    private ZMTrackerPage currentActivityPage;

    /**
     * App and user fields written by appInfo and userId and read by buildEventFromArgs. All three
     * are synchronized on this instance.
     */
    private HashMap<String, String> args;

    /**
     * Static but rebuilt in the constructor. serializeNulls makes null values in a para map appear
     * as JSON nulls instead of being dropped.
     */
    private static Gson gson;

    /**
     * init passes these three hosts to serverHost, replacing any hosts set earlier.
     */
    private static final String HOST_FAT = "http://user-behavior-log-test.example";
    private static final String HOST_UAT = "http://user-behavior-log-uat.example";
    private static final String HOST_PRD = "http://user-behavior-log.example";

    private OkHttpClient okHttpClient;
    /**
     * Case-sensitive key that selects the host: "fat", "uat" or "prd". Anything else, including
     * null, selects the FAT host.
     */
    private String serverType;

    private ZMTracker() {
        args = new HashMap<>();
        gson = new GsonBuilder().serializeNulls().create();
    }


    //初始化埋点管理者
    public ZMTracker init(Application ctx) {
        // With a null application nothing is initialized and the caller gets null, not the
        // instance.
        if (ctx == null) {
            Log.e("", " context 没有完成配置！");
            return null;
        }
        // The application context is kept instead of the given object, so the static singleton
        // does not hold on to a shorter-lived context.
        context = ctx.getApplicationContext();

        // Missing configuration is only logged here and initialization continues.
        if (debugMode == null) {
            Log.e("", " debugMode 没有完成配置！");
        }
        //开启 log
        ZMTrackerLog.init(this);

        if (urlConfig == null || TextUtils.isEmpty(urlConfig.getPath())) {
            Log.e("", " serverPath 没有完成配置！");
        }
        // Runs after the urlConfig check, so the hosts are always filled in, even though a missing
        // path was only logged.
        serverHost(HOST_FAT, HOST_UAT, HOST_PRD);
        //初始化远程仓库
        TrackerRetrofitManager.init(this, okHttpClient);
        //初始化本地数据仓库
        store = TrackerStoreImpl.init(ctx);
        //初始化设备信息
        device = new TrackerDeviceInfo();
        // After this call device.getConfig() supplies $device_id and the other device fields that
        // every stored event needs.
        device.init(ctx);
        //注册网络改变Observable
        NetworkHelper.regNetworkConnectionChangeObservable(context);
        // Returns the static field, which is the singleton only when the object was obtained
        // through getInstance.
        return this.instance;
    }

    //单例
    public static ZMTracker getInstance() {
        // Double-checked locking on the volatile field creates exactly one instance even when
        // several threads call this at the same time.
        if (instance == null) {
            synchronized (ZMTracker.class) {
                if (instance == null) {
                    instance = new ZMTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 诊断模式，不设置时默认为 "LOG_OFF_DEBUG_OFF"。
     */
    public ZMTracker debugMode(DebugMode debugMode) {
        this.debugMode = debugMode;
        return this.instance;
    }

    protected DebugMode getDebugMode() {
        return debugMode;
    }

    /**
     * Example: serverType "uat" returns the UAT host, while "UAT" or an empty value falls through
     * to the FAT host. This throws if urlConfig was never created.
     */
    public String getEndPoint() {
        if (TextUtils.isEmpty(serverType)) {
            return urlConfig.getUrlFAT();
        }
        if ("fat".equals(serverType)) {
            return urlConfig.getUrlFAT();
        }
        if ("uat".equals(serverType)) {
            return urlConfig.getUrlUAT();
        }
        if ("prd".equals(serverType)) {
            return urlConfig.getUrlPRD();
        }
        return urlConfig.getUrlFAT();
    }

    /**
     * 设置服务器类型"fat" uat prd 如果不设置 默认是fat
     */
    public ZMTracker serverType(String serverType) {
        this.serverType = serverType;
        return instance;
    }


    /**
     * 获取服务器路径
     */
    public String getUrl() {
        // When the gateway.url property is set, the tracker uploads through the gateway instead;
        // read at each upload (an absolute @Url replaces the server host).
        if (System.getProperty("gateway.url") != null) {
            // The gateway branch strips a single leading slash from the path before appending it.
            // Example: a path "/a/b" becomes the gateway URL followed by "a/b".
            return ApiConfig.getGatewayUrl() + urlConfig.getPath().replaceFirst("^/", "");
        }
        return urlConfig.getPath();
    }


    /**
     * platform.toString() gives the enum constant's name, "AM" or "APAD". Calling this again
     * overwrites all five keys.
     */
    public synchronized ZMTracker appInfo(ZM_PLATFORM platform, String appId, String appVersion, String channelId) {

        args.put("app_id", appId);
        args.put("app_version", appVersion);
        args.put("platform", platform.toString());
        args.put("channelId", channelId);
        args.put("$sdk", "3.3.0");
        return instance;
    }

    /**
     * Only replaces the user_id entry. Events built afterwards carry the new ID, while events
     * already queued keep the one present when their task runs.
     */
    protected synchronized ZMTracker userId(@NonNull String userId) {
        args.put("user_id", userId);
        return instance;
    }

    /**
     * 设置服务器路径
     *
     * @param path 服务器路径
     */
    public ZMTracker serverPath(String path) {
        // The path is stored the same way whatever serverType is; only the host chosen in
        // getEndPoint depends on the type.
        if (urlConfig == null) {
            urlConfig = new TrackerURLConfig();
        }
        if ("fat".equals(serverType)) {
            urlConfig.setPath(path);
        } else if ("uat".equals(serverType)) {
            urlConfig.setPath(path);
        } else {
            urlConfig.setPath(path);
        }
        return instance;
    }

    private ZMTracker serverHost(String urlFAT, String urlUAT, String urlPRD) {
        if (urlConfig == null) {
            urlConfig = new TrackerURLConfig();
        }
        urlConfig.setUrlFAT(urlFAT);
        urlConfig.setUrlUAT(urlUAT);
        urlConfig.setUrlPRD(urlPRD);
        return instance;
    }

    /**
     * The session ID is the current time in milliseconds, replacing the initial 0. It is called
     * when the first activity starts, and the IP refresh is done through the helper.
     */
    protected void updateSessionId() {
        sessionId = System.currentTimeMillis();
        updateDeviceNetworkOfIP();
    }

    /**
     * 返回当前时间
     */
    private String getCurrent() {
        long end = (System.currentTimeMillis());
        return String.valueOf(end);
    }

    /**
     * 返回会话id
     */
    private String getSessionId() {
        // Stays "0" until updateSessionId runs. The event builders compare against this exact
        // string to decide whether to hold an event back.
        return sessionId + "";
    }


    /**
     * The time and session ID are read at call time, but para is serialized later on the executor
     * thread, so changes made to the map before the task runs are included.
     */
    protected void track(String eventId, HashMap<String, String> para) {
        final String current = getCurrent();
        final String sessionId = getSessionId();
        insertThread.execute(new Runnable() {
            @Override
            public void run() {
                trackEventClick(eventId, gson.toJson(para), current, sessionId);
            }
        });
    }

    protected void track(String eventId, HashMap<String, String> para, final Long time) {
        final String current = getCurrent();
        final String sessionId = getSessionId();
        insertThread.execute(new Runnable() {
            @Override
            public void run() {
                trackEventTime(eventId, gson.toJson(para), time, current, sessionId);
            }
        });
    }

    /**
     * Stored with an empty parameter string.
     */
    protected void track(String eventId) {
        final String current = getCurrent();
        final String sessionId = getSessionId();

        insertThread.execute(new Runnable() {
            @Override
            public void run() {
                trackEventClick(eventId, "", current, sessionId);
            }
        });
    }

    /**
     * The duration becomes the event value, and a null duration is stored as the text "null".
     */
    protected void track(String eventId, final Long time) {
        final String current = getCurrent();
        final String sessionId = getSessionId();

        insertThread.execute(new Runnable() {
            @Override
            public void run() {
                trackEventTime(eventId, "", time, current, sessionId);
            }
        });
    }

    /**
     * Queues a device snapshot event, using pageName as the screen name.
     */
    protected void trackDevice(final String pageName) {
        final String current = getCurrent();
        final String sessionId = getSessionId();
        insertThread.execute(new Runnable() {
            @Override
            public void run() {
                trackEventOfDevice(pageName, current, sessionId);
            }
        });
    }

    /**
     * Each page's referrer is the page that was started before it. Example: page A starts, then
     * page B starts, so B gets A's id and name as its refer fields and becomes the current page.
     */
    public void pageStart(ZMTrackerPage page) {
        if (page == null) {
            return;
        }
        if (currentActivityPage != null) {
            page.referId = currentActivityPage.id;
            page.referName = currentActivityPage.name;
        }
        currentActivityPage = page.copy();
    }

    public void pageEnd(ZMTrackerPage page) {
        if (page == null) {
            return;
        }
        final String sessionId = getSessionId();
        // Whole seconds since createAt, truncated. Example: 2,900 ms gives 2.
        page.duration = (System.currentTimeMillis() - page.createAt) / 1000;
        // The copy is what the executor receives.
        final ZMTrackerPage copy = page.copy();
        insertThread.execute(new Runnable() {
            @Override
            public void run() {
                trackPage(copy, sessionId);
            }
        });
    }

    /**
     * 获取 App信息
     */
    private synchronized void buildEventFromArgs(TrackerEvent event, boolean setChannel) {

        // Keys with empty values are skipped. Channel is applied only when setChannel is true,
        // which is for page and device events. The sdk key, when present, always writes the
        // constant version, whatever value is stored under it.
        for (String key : args.keySet()) {
            String value = args.get(key);
            if (TextUtils.isEmpty(value)) continue;

            if (key.equals("user_id")) {
                event.setUserId(value);
                continue;
            }
            if (key.equals("app_id")) {
                event.setAppId(value);
                continue;
            }
            if (key.equals("app_version")) {
                event.setAppVersion(value);
                continue;
            }
            if (key.equals("platform")) {
                event.setPlatform(value);
                continue;
            }
            if (setChannel && key.equals("channelId")) {
                event.setChannelId(value);
                continue;
            }
            if (key.equals("$sdk")) {
                event.setSdkVersion("3.3.0");
                continue;
            }
        }
    }


    /**
     * Runs only on insertThread. Click-style events always carry the value "1".
     */
    private void trackEventClick(String eventId, String eventPara, String current, String sessionId) {
        if (instance == null) {
            return;
        }
        try {
            //创建一个 event 实体
            TrackerEvent event = new TrackerEvent();
            event.setTrackerType(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            buildEventFromArgs(event, false);
            event.setSessionId(sessionId);
            event.setEventTimeStart(current);
            event.setEventId(eventId);
            event.setNetworkIP(NetworkHelper.getNetworkIP());

            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_EVENT_VALUE);
            event.setEventValue("1");
            if (!TextUtils.isEmpty(eventPara)) {
                event.setEventPara(eventPara);
            } else {
                event.setEventPara("");
            }

            // If the device or its config is missing, the event is neither stored nor held.
            if (device != null) {
                if (device.getConfig() != null) {
                    event.setDeviceId(device.getConfig().get("$device_id"));
                    // Until a real session exists, events wait in nullSessionList. Once one
                    // exists, this event is stored and then the waiting events are flushed under
                    // the same session.
                    if ("0".equals(sessionId)) {
                        nullSessionList.add(event);
                    } else {
                        store.insert(event);
                        insertNullSessionIdEvent(sessionId);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as trackEventClick, but with the time event type and the duration as the value.
     */
    private void trackEventTime(String eventId, String eventPara, Long dur, String current, String sessionId) {
        if (instance == null) {
            return;
        }
        try {
            TrackerEvent event = new TrackerEvent();
            event.setTrackerType(ZMTrackerConst.ZM_TRACKER_TYPE_EVENT);
            buildEventFromArgs(event, false);
            event.setEventTimeStart(current);
            event.setEventId(eventId);
            event.setNetworkIP(NetworkHelper.getNetworkIP());
            event.setSessionId(sessionId);
            event.setEventType(ZMTrackerConst.ZM_TRACKER_EVENT_TYPE_TIME_VALUE);
            event.setEventValue(dur + "");
            if (!TextUtils.isEmpty(eventPara)) {
                event.setEventPara(eventPara);
            } else {
                event.setEventPara("");
            }

            if (device != null) {
                if (device.getConfig() != null) {
                    event.setDeviceId(device.getConfig().get("$device_id"));
                    if ("0".equals(sessionId)) {
                        nullSessionList.add(event);
                    } else {
                        store.insert(event);
                        insertNullSessionIdEvent(sessionId);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds a page event from the copy taken in pageEnd. The start time is the page's creation
     * time in milliseconds.
     */
    private void trackPage(ZMTrackerPage page, String sessionId) {
        if (instance == null) {
            return;
        }
        try {
            TrackerEvent event = new TrackerEvent();
            event.setTrackerType(ZMTrackerConst.ZM_TRACKER_TYPE_PAGE);
            buildEventFromArgs(event, true);
            event.setPageId(page.id);
            event.setNetworkIP(NetworkHelper.getNetworkIP());
            event.setPageName(page.name);
            event.setReferPageId(page.referId);
            event.setReferPageName(page.referName);
            event.setSessionId(sessionId);
            event.setTimeStart(page.createAt + "");
            event.setDuration(page.duration + "");

            if (device != null) {
                if (device.getConfig() != null) {
                    event.setDeviceId(device.getConfig().get("$device_id"));
                    if ("0".equals(sessionId)) {
                        nullSessionList.add(event);
                    } else {
                        store.insert(event);
                        insertNullSessionIdEvent(sessionId);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * timeStart is given the session ID, which is the session's start time in milliseconds, and
     * timeEnd is the current time. Together they span from session start to this call; with no
     * session yet, timeStart is "0".
     */
    private void trackEventOfDevice(String pageName, String current, String sessionId) {
        if (instance == null) {
            return;
        }
        try {
            TrackerEvent event = new TrackerEvent();
            event.setTrackerType(ZMTrackerConst.ZM_TRACKER_TYPE_DEVICE);
            buildEventFromArgs(event, true);
            event.setNetworkType(NetworkHelper.networkType());
            event.setNetworkIP(NetworkHelper.getNetworkIP());
            event.setSessionId(sessionId);
            event.setTimeStart(sessionId);
            event.setScreenName(pageName);
            event.setTimeEnd(current);
            if (device != null) {
                if (device.getConfig() != null) {
                    event.setDeviceId(device.getConfig().get("$device_id"));
                    event.setOs(device.getConfig().get("$os"));
                    event.setOsVersion(device.getConfig().get("$os_version"));
                    event.setOsLanguage(device.getConfig().get("$os_language"));
                    event.setScreenWidth(device.getConfig().get("$screen_width"));
                    event.setScreenHeight(device.getConfig().get("$screen_height"));
                    event.setDeviceManufacturer(device.getConfig().get("$device_manufacturer"));
                    event.setDeviceModel(device.getConfig().get("$device_model"));
                    if ("0".equals(sessionId)) {
                        nullSessionList.add(event);
                    } else {
                        store.insert(event);
                        insertNullSessionIdEvent(sessionId);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Exceptions from the helper are printed so that starting a session never fails because of
     * them.
     */
    private void updateDeviceNetworkOfIP() {
        try {
            NetworkHelper.updateDeviceNetworkOfIP();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It is called only from tasks running on insertThread, so nullSessionList is read and changed
     * by that one thread. Held events take the session and the IP of the moment they are flushed,
     * not of the moment they were captured.
     */
    private void insertNullSessionIdEvent(String sessionId) {
        if (nullSessionList.size() == 0) return;
        for (TrackerEvent event : nullSessionList) {
            event.setSessionId(sessionId);
            event.setNetworkIP(NetworkHelper.getNetworkIP());

            store.insert(event);
        }
        nullSessionList.clear();
    }

    /**
     * A missing debug mode counts as test mode.
     */
    private boolean isTest() {
        if (debugMode == null) {
            return true;
        }
        return debugMode.isDebug() || debugMode.isLog();
    }

    /**
     * 判断是否开启Log
     */
    public boolean isLogOpen() {
        // Throws if debugMode was set to null.
        return debugMode.isLog();
    }

    public boolean isDebug() {
        return debugMode.isDebug();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must be called before init, because init passes this client to TrackerRetrofitManager.
     */
    public ZMTracker okHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this.instance;
    }

    /**
     * 诊断模式
     */
    public enum DebugMode {
        /**
         * LOG_OFF_DEBUG_OFF is the default. There is no mode with debug on and log off.
         */
        LOG_OFF_DEBUG_OFF(false, false),
        LOG_ON_DEBUG_OFF(true, false),
        LOG_ON_DEBUG_ON(true, true);

        private final boolean log;
        private final boolean debug;

        DebugMode(boolean log, boolean debug) {
            this.log = log;
            this.debug = debug;
        }

        boolean isDebug() {
            return debug;
        }

        boolean isLog() {
            return log;
        }

        @Override
        public String toString() {
            return "DebugMode{" +
                    "log=" + log +
                    ", debug=" + debug +
                    '}';
        }
    }

    /**
     * The constant name is what appInfo stores as the platform.
     */
    public enum ZM_PLATFORM {
        AM, APAD;
    }
}
