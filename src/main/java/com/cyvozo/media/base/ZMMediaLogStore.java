/*
 * Singleton that sends tracking events under the "avs" namespace through ZMTrackAgent and starts
 * log-file uploads. Six reusable maps start with an sdk_version tag. trackLessonInfo fills them
 * with the lesson uid, the config string and device details, then sends one event per map.
 * trackMedia sends caller maps and mirrors them to an optional listener. setAppId must run before
 * uploadLogFile for the upload to carry an app id.
 */
package com.cyvozo.media.base;

import android.content.Context;

import com.cyvozo.media.base.log.ZMMediaCoreEvent;
import com.cyvozo.media.base.log.ZMMediaGsonHelper;
import com.cyvozo.media.base.status.ZMPCDeviceList;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;
import com.cyvozo.media.net.LogUploadHelper;
import com.cyvozo.media.net.ZMMediaLogRequestArgs;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.util.HashMap;

public class ZMMediaLogStore {

    private static final String NAME_SPACE = "avs";

    private static volatile ZMMediaLogStore instance;

    /**
     * Static, unlike the other maps, but only the single instance writes to it; it carries the
     * ENTER_ROOM event with the lesson uid and the config string.
     */
    private static final HashMap<String, String> nullMap = new HashMap<>();
    private final HashMap<String, String> osVersionInfo = new HashMap<>(10);
    private final HashMap<String, String> deviceModelInfo = new HashMap<>(10);
    private final HashMap<String, String> deviceManufacturerInfo = new HashMap<>(10);
    private final HashMap<String, String> systemInfo = new HashMap<>(10);
    private final HashMap<String, String> deviceListInfo = new HashMap<>(10);

    private ZMMediaEventTrackListener eventTrackListener;
    private String appId;

    private ZMMediaLogStore() {
        nullMap.put("sdk_version", "3.1.0.202");

        osVersionInfo.put("sdk_version", "3.1.0.202");
        deviceModelInfo.put("sdk_version", "3.1.0.202");
        deviceManufacturerInfo.put("sdk_version", "3.1.0.202");
        systemInfo.put("sdk_version", "3.1.0.202");
        deviceListInfo.put("sdk_version", "3.1.0.202");
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static ZMMediaLogStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaLogStore.class){
                if (instance == null) {
                    instance = new ZMMediaLogStore();
                }
            }
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventTrackListener(ZMMediaEventTrackListener eventTrackListener) {
        this.eventTrackListener = eventTrackListener;
    }

    public void trackLessonInfo(ZMMediaTrackerLessonInfo lessonInfo) {
        try {
            // All puts run before any send, so an exception here, such as from a null lessonInfo
            // or config, sends no event at all. The maps keep their keys between calls, so a later
            // call overwrites lesson_uid and the values.
            nullMap.put("lesson_uid", lessonInfo.getLessonUid());
            nullMap.put("config", ZMMediaConfigStore.getInstance().getConfig().toLogString());

            osVersionInfo.put("lesson_uid", lessonInfo.getLessonUid());
            deviceModelInfo.put("lesson_uid", lessonInfo.getLessonUid());
            deviceManufacturerInfo.put("lesson_uid", lessonInfo.getLessonUid());
            systemInfo.put("lesson_uid", lessonInfo.getLessonUid());
            deviceListInfo.put("lesson_uid", lessonInfo.getLessonUid());

            osVersionInfo.put("value", ZMTrackerConfig.getInstance().trackOSVersion());
            deviceModelInfo.put("value", ZMTrackerConfig.getInstance().trackDeviceModel());
            deviceManufacturerInfo.put("value", ZMTrackerConfig.getInstance().trackDeviceManufacturer());
            // cpuName is filled from trackDeviceModel, the same value that deviceModelInfo
            // carries.
            systemInfo.put("cpuName", ZMTrackerConfig.getInstance().trackDeviceModel());
            ZMPCDeviceList zMPCDeviceList = new ZMPCDeviceList(ZMTrackerConfig.getInstance().trackDeviceModel());
            // The device list is sent as a JSON string built by the Gson helper from the model
            // name.
            deviceListInfo.put("data", ZMMediaGsonHelper.getInstance().getJsonStr(zMPCDeviceList));

            // Events go out in this order, and an exception in one send skips every send after it.
            ZMTrackAgent.onEventImme(NAME_SPACE, ZMMediaCoreEvent.ENTER_ROOM.getEventId(), nullMap);
            ZMTrackAgent.onEventImme(NAME_SPACE, ZMMediaCoreEvent.OS_VERSION.getEventId(), osVersionInfo);
            ZMTrackAgent.onEventImme(NAME_SPACE, ZMMediaCoreEvent.DEVICE_MODEL.getEventId(), deviceModelInfo);
            ZMTrackAgent.onEventImme(NAME_SPACE, ZMMediaCoreEvent.DEVICE_MANUFACTURER.getEventId(), deviceManufacturerInfo);
            ZMTrackAgent.onEventImme(NAME_SPACE, ZMMediaCoreEvent.SYSTEM_INFO.getEventId(), systemInfo);
            ZMTrackAgent.onEventImme(NAME_SPACE, ZMMediaCoreEvent.DEVICE_LIST.getEventId(), deviceListInfo);
        } catch (Exception ignored) {
                ignored.printStackTrace();
        }

    }

    //上报媒体相关track
    public void trackMedia(String eventId, HashMap<String, String> map){
        try {
            // The listener is told only after onEventImme returns normally, and it receives the
            // same map instance.
            ZMTrackAgent.onEventImme(NAME_SPACE, eventId, map);
            if (eventTrackListener != null) {
                eventTrackListener.onEventTrack(eventId, map);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }


    public void uploadLogFile(Context context, ZMMediaLogRequestArgs requestArgs) {
        // appId is null here unless setAppId ran first; exceptions from the upload helper are not
        // caught.
        LogUploadHelper.getInstance().uploadLogfileOfPartner(context,
                requestArgs.getHost(),
                requestArgs.getSessionId(),
                requestArgs.getLessonUid(),
                appId,
                requestArgs.getMobile());
    }
}
