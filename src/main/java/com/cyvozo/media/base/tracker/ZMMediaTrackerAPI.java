/*
 * Static entry points into the ZMMediaTracker singleton. track, trackInfo and trackError forward
 * to the core, info and error paths. setChannel and setLessonInfo store context that is applied to
 * later events, and setLessonInfo also records an enter-room event at once. Calls made before
 * ZMMediaTracker.init are discarded, because the tracker has no store yet.
 */
package com.cyvozo.media.base.tracker;

import com.cyvozo.media.base.log.ZMMediaCoreEvent;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerChannel;
import com.cyvozo.media.base.tracker.model.ZMMediaTrackerLessonInfo;

/**
 * ZMMediaTrackerAPI - 统计系统对外的api
 */
public class ZMMediaTrackerAPI {

    public static void track(ZMMediaCoreEvent eventId, String ext, String uid, String duration) {

        // The string id comes from eventId.getEventId(). A null eventId throws here, outside the
        // tracker's try block.
        ZMMediaTracker.getInstance().trackMedia(eventId.getEventId(), ext, uid, duration);

    }

    /**
     * The event id string is passed through as given, and the event is tagged info.
     */
    public static void trackInfo(String eventId, String ext, String uid, String duration) {

        ZMMediaTracker.getInstance().trackInfo(eventId, ext, uid, duration);

    }

    /**
     * Same as trackInfo, except the event is tagged error.
     */
    public static void trackError(String eventId, String ext, String uid, String duration) {

        ZMMediaTracker.getInstance().trackError(eventId, ext, uid, duration);

    }

    /**
     * 设置音视频sdk的channel信息
     */
    public static void setChannel(ZMMediaTrackerChannel channel) {

        //设置channel
        ZMMediaTracker.getInstance().setChannel(channel);

    }

    /**
     * 设置课堂教室的信息
     */
    public static void setLessonInfo(ZMMediaTrackerLessonInfo lessonInfo) {

        //设置课程的信息
        ZMMediaTracker.getInstance().setLessonInfo(lessonInfo);

        //记录进入媒体房间
        ZMMediaTracker.getInstance().trackMedia(ZMMediaCoreEvent.ENTER_ROOM.getEventId(), "", lessonInfo.getUid(), "-");

    }

}
