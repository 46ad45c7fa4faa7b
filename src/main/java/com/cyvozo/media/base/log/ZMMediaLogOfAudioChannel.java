/*
 * Log record for an audio channel. It stores the lesson, channel and room ids, and fixes logType
 * to audioChannel and tag to core.
 */
package com.cyvozo.media.base.log;

public class ZMMediaLogOfAudioChannel extends ZMMediaBaseLog {

    public String lessonId;
    public String channelName;
    public String roomId;

    public ZMMediaLogOfAudioChannel(String lessonUID, String channelName, String roomId) {
        // The lessonUID argument is stored in the field named lessonId.
        this.lessonId = lessonUID;
        this.logType = "audioChannel";
        this.channelName = channelName;
        this.roomId = roomId;
        this.tag = "core";
    }

}
