// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.constants;

/** Video sizes of a preset level (0 lowest). */
public class ZegoAvConfig {
    private int encodeWidth = 320, encodeHeight = 240, captureWidth = 320, captureHeight = 240;

    public ZegoAvConfig(int level) {
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }
}
