/*
 * Holds one tracking event: a core event id plus ext, uid and time strings.
 * ZMMediaStateObserverImpl forwards these to the tracker, passing time as the duration argument.
 */
package com.cyvozo.media.base.listener;

import com.cyvozo.media.base.log.ZMMediaCoreEvent;

/**
 *
 * @description 达到埋点条件的事件
 */
public class ZMMediaStateEvent {

    public ZMMediaCoreEvent eventId;
    /**
     * The empty default is always overwritten by the constructor, even when null is passed.
     */
    public String ext = "";
    public String uid = "";
    public String time = "";

    public ZMMediaStateEvent(ZMMediaCoreEvent eventId, String ext, String uid, String time) {
        this.eventId = eventId;
        this.ext = ext;
        this.uid = uid;
        this.time = time;
    }

    @Override
    public String toString() {
        return "ZMMediaStateEvent eventId=" + eventId + ", ext=" + ext + ", uid=" + uid + ", time=" + time;
    }
}
