// Stand-in for the TK room SDK (com.velmeren, not served): only the members the app calls.
package com.velmeren.room;

import java.nio.ByteBuffer;

/** An I420 video frame handed to a TKMediaFrameObserver. */
public class TKVideoFrame {
    public final int width;
    public final int height;
    public final int[] yuvStrides;
    public final ByteBuffer[] yuvPlanes;
    public final int rotation;

    public TKVideoFrame(int width, int height, int[] yuvStrides, ByteBuffer[] yuvPlanes, int rotation) {
        this.width = width;
        this.height = height;
        this.yuvStrides = yuvStrides;
        this.yuvPlanes = yuvPlanes;
        this.rotation = rotation;
    }
}
