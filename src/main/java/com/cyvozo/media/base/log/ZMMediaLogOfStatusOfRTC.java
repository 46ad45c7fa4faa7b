/*
 * Log record that wraps a ZMMediaRtcStats object as its info, under logType rtcStatus and tag
 * core.
 */
package com.cyvozo.media.base.log;

import com.cyvozo.media.base.status.ZMMediaRtcStats;

public class ZMMediaLogOfStatusOfRTC extends ZMMediaBaseLog {

    public ZMMediaRtcStats info;

    public ZMMediaLogOfStatusOfRTC(ZMMediaRtcStats rtcStats) {
        this.logType = "rtcStatus";
        // Keeps the reference passed in, so later changes to that stats object appear when
        // toString serializes it.
        this.info = rtcStats;
        this.tag = "core";
    }

    @Override
    public String toString() {
        return ZMMediaGsonHelper.getInstance().getJsonStr(this);
    }
}
