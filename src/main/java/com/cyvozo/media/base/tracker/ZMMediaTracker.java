/*
 * Singleton that turns tracking calls into stored events. init sets up the application context,
 * URL config, store and device info, and the track methods then call trackEventOfMedia with a tag
 * of core, info or error. That method fills an event from four sources: the app and user args,
 * device config, lesson info and channel info. It then stamps the current Shanghai time, inserts
 * the event into the store, and writes its JSON to ZMLogStore. init must run first, because events
 * are discarded while store is still null.
 */
package com.cyvozo.media.base.tracker;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.a.a.a.a.a.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvozo.media.base.tracker.helper.ZMMediaNetworkHelper;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerChannel;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerDeviceInfo;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerEvent;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerRetrofitManager;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerStore;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerStoreImpl;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerURLConfig;
import com.cyvozo.media.xlog.ZMLogStore;

import java.util.HashMap;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * ZMMediaTracker: 日志统计系统
 */
public class ZMMediaTracker {

    /**
     * Holds the application context taken in init rather than an activity, so keeping it in a
     * static field does not retain an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ZMMediaTracker instance = null;
    /**
     * Although static, it is assigned in the private constructor, so it is set when getInstance
     * first builds the tracker.
     */
    private static Gson gson;

    private DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private static final String PLATFORM = "android";

    /**
     * Holds user_id, app_id and app_version. buildEventFromArgs copies only the non-empty values
     * for these three keys.
     */
    private HashMap<String, String> args;

    private ZMMediaTrackerURLConfig urlConfig;

    /**
     * Selects between the debug and release hosts in getUrl and getEndPoint.
     */
    private boolean test;

    private Context context;


    private ZMMediaTrackerDeviceInfo device;
    private ZMMediaTrackerStore store;

    //tracker 相关配置
    private ZMMediaTrackerChannel channel;
    private ZMMediaTrackerLessonInfo lessonInfo;

    //提供getter
    public Context getContext() {
        return context;
    }

    /**
     * 获取url
     */
    public String getUrl() {
        // When test is true, the release host is used and _test is appended to the path, giving
        // the host followed by /log/classroom_channel_event_test. Otherwise the debug host is used
        // with the plain path. serverHost sets both hosts to the same value.
        return isTest() ? urlConfig.getHostOfRelease() + urlConfig.getPath() + "_test"
                : urlConfig.getHostOfDebug() + urlConfig.getPath();
    }

    public String getEndPoint() {
        // Returns only the host, without a path.
        return isTest() ? urlConfig.getHostOfDebug() : urlConfig.getHostOfRelease();
    }


    /**
     * Returns the static instance rather than this. Both are the same object once getInstance has
     * run, which allows chaining.
     */
    public ZMMediaTracker appInfo(String appId, String appVersion) {

        args.put("app_id", appId);
        args.put("app_version", appVersion);

        return instance;

    }

    public ZMMediaTracker init(Application app, boolean test) {

        // With a null app nothing is configured and null is returned, so a chained call on the
        // result would throw.
        if (app == null) {
            Log.e("zm_media_tracker", " context 没有完成配置！");
            return null;
        }
        this.context = app.getApplicationContext();
        this.test = test;

        // serverHost must run before serverPath, because it creates urlConfig and serverPath
        // dereferences it.
        serverHost("http://log-server.example"); //设置 endpoint
        serverPath(); //设置 path

        // A missing path is only logged, and initialization continues regardless.
        if (urlConfig == null || TextUtils.isEmpty(urlConfig.getPath())) {
            Log.e("zm_media_tracker", " serverPath 没有完成配置！");
        }

        //初始化retrofit
        ZMMediaTrackerRetrofitManager.getInstance(this);

        // Setting store is what enables tracking, since trackEventOfMedia returns early while
        // store is null.
        store = ZMMediaTrackerStoreImpl.getInstance(app);
        device = new ZMMediaTrackerDeviceInfo();
        // The device config read in trackEventOfMedia comes from this call. If getConfig returns
        // null, every event is skipped.
        device.init(app);

        Log.i("zm_media_tracker", "ZMMediaTracker getInstance finish");

        //更新ip
        updateDeviceNetworkOfIP();
        return instance;


    }

    //提供getter
    public boolean isTest() {
        return test;
    }

    //设置channel
    protected void setChannel(ZMMediaTrackerChannel channel) {
        // Applies to every later event. In trackEventOfMedia, channel values overwrite the lesson
        // uid, uid and role taken from lessonInfo.
        this.channel = channel;
    }

    //设置lesson信息
    protected void setLessonInfo(ZMMediaTrackerLessonInfo lessonInfo) {
        this.lessonInfo = lessonInfo;
    }


    private void serverHost(String host) {
        if (urlConfig == null) {
            urlConfig = new ZMMediaTrackerURLConfig();
        }
        urlConfig.setHostOfDebug(host);
        urlConfig.setHostOfRelease(host);
    }

    private void serverPath() {
        urlConfig.setPath("/log/classroom_channel_event");
    }

    /**
     * Double-checked locking. Because instance is volatile, other threads see a fully constructed
     * tracker.
     */
    public static ZMMediaTracker getInstance() {
        if (instance == null) {
            synchronized (ZMMediaTracker.class) {
                if (instance == null) {
                    instance = new ZMMediaTracker();
                }
            }
        }
        return instance;
    }


    private ZMMediaTracker() {
        args = new HashMap<>();
        gson = new GsonBuilder().h().create();
    }

    /**
     * Read each time an event is built. An empty userId is skipped at that point, so the event's
     * user id stays unset.
     */
    public ZMMediaTracker setUserId(@NonNull String userId) {
        args.put("user_id", userId);
        return instance;
    }

    //记录一些媒体核心数据
    void trackMedia(String eventType, String param, String uid, String duration) {
        // The names shift here: the eventType parameter becomes the event id, and the fixed string
        // core becomes the tag.
        trackEventOfMedia("core", eventType, param, uid, duration);
    }

    //记录一些信息类的数据
    void trackInfo(String eventType, String param, String uid, String duration) {
        trackEventOfMedia("info", eventType, param, uid, duration);
    }

    //记录一些异常的事件
    void trackError(String eventType, String param, String uid, String duration) {
        trackEventOfMedia("error", eventType, param, uid, duration);
    }


    //更新网络的ip
    private void updateDeviceNetworkOfIP() {
        ZMMediaNetworkHelper.updateDeviceNetworkOfIP();
    }

    /**
     * Keys other than the three known ones are ignored. Platform is set to android even when args
     * is empty.
     */
    private void buildEventFromArgs(ZMMediaTrackerEvent event) {

        for (String key : args.keySet()) {
            String value = args.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (key.equals("user_id")) { //user_id
                    event.setUserId(value);
                } else if (key.equals("app_id")) { //app id
                    event.setAppId(value);
                } else if (key.equals("app_version")) { //app version
                    event.setAppVersion(value);
                }
            }
        }
        event.setPlatform(PLATFORM);
    }

    //记录一些媒体核心数据
    private void trackEventOfMedia(String eventType, String eventId, String param, String uid, String duration) {

        // Discards the event without any log before init has created the store.
        if (instance == null || store == null) {
            return;
        }

        // Exceptions raised while building, storing or logging are printed and swallowed, so they
        // do not reach the caller.
        try {

            ZMMediaTrackerEvent event = new ZMMediaTrackerEvent();
            buildEventFromArgs(event);

            //判断有无device信息，没有则不记录
            if (device != null && device.getConfig() != null) {
                event.setNetworkType(ZMMediaNetworkHelper.networkType(context));
                event.setNetworkIP(ZMMediaNetworkHelper.getNetworkIP());
                event.setDeviceId((String) device.getConfig().get("$device_id"));
                event.setOsVersion((String) device.getConfig().get("$os_version"));
                event.setSdkVersion("1.3.1");
                event.setDeviceManufacturer((String) device.getConfig().get("$device_manufacturer"));
                event.setDeviceModel((String) device.getConfig().get("$device_model"));

                //设置lesson相关数据
                if (lessonInfo != null) {
                    event.setLessonUid(lessonInfo.getLessonUid()); //lessonUid
                    event.setUid(lessonInfo.getUid()); //uid
                    event.setRole(lessonInfo.getRole()); //role
                }

                //设置channel相关数据
                if (channel != null) {
                    event.setChannelName(channel.getChannelName()); //channelName
                    String lessonUid = channel.getLessonUid();
                    // A null or empty channel lesson uid becomes an empty string, which still
                    // overwrites any lesson uid taken from lessonInfo.
                    lessonUid = TextUtils.isEmpty(lessonUid) ? "" : lessonUid;
                    event.setLessonUid(lessonUid); //lessonUid
                    event.setRoomId(channel.getRoomId());  //roomId
                    // An explicit uid wins over the channel uid: uid "42" is kept, while an empty
                    // uid falls back to channel.getUid(). When channel is null, the uid argument
                    // is not used at all.
                    if (TextUtils.isEmpty(uid)) {
                        event.setUid(channel.getUid()); //uid
                    } else {
                        event.setUid(uid);
                    }
                    event.setRole(channel.getRole()); //role

                }

                //设置扩展字段的内容
                if (!TextUtils.isEmpty(param)) {
                    event.setExtParam(param);
                }

                //设置duration
                if (!TextUtils.isEmpty(duration))
                    event.setDuration(duration);

                //设置事件的名称
                event.setEventId(eventId);
                // The start time is the moment of this call, taken in Asia/Shanghai local time
                // regardless of the device zone, with millisecond precision.
                event.setTimeStart(
                        dateFormatter.format(
                                LocalDateTime.now(ZoneId.of("Asia/Shanghai"))
                        )
                );

                // The tag holds the category passed by trackMedia, trackInfo or trackError: core,
                // info or error.
                event.setTag(eventType);

                //存储事件
                store.insert(event);
                // Runs after store.insert, so if the insert throws, this JSON log line is skipped
                // through the catch.
                ZMLogStore.getInstance().track(getJsonStr(event));
            }

        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }


    /**
     * Returns an empty string for null. Otherwise it serializes with the gson built in the
     * constructor.
     */
    public String getJsonStr(Object obj) {
        if (obj == null) return "";
        return gson.toJson(obj);
    }


}
