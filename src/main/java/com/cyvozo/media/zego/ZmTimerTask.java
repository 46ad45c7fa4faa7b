/*
 * Abstract TimerTask that carries a public counter field plus a uid and a stream id, which whoever
 * creates or schedules the task sets and reads.
 */
package com.cyvozo.media.zego;

import java.util.TimerTask;

public abstract class ZmTimerTask extends TimerTask {

    public int times = 0;
    private String uid = null;
    private String streamId = null;


    public String getStreamId() {
        return streamId;
    }

    public String getUid() {
        return uid;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
