/*
 * Log record for entering a room. It stores the lesson, room and mobile values, with logType
 * enterRoom, tag core and platform fixed to android.
 */
package com.cyvozo.media.base.log;

public class ZMMediaLogOfEnterRoom extends ZMMediaBaseLog {

    public String lessonUID;
    public String roomId;
    public String mobile;
    public String platform;

    public ZMMediaLogOfEnterRoom(String lessonUID, String roomId, String mobile) {
        this.logType = "enterRoom";
        this.lessonUID = lessonUID;
        this.roomId = roomId;
        this.mobile = mobile;
        this.platform = "android";
        this.tag = "core";
    }

}
