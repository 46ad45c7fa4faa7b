// Stand-in for TK's WebRTC fork org.tkwebrtc (native, not served): only the members the TK SDK calls; no media runs.
package org.tkwebrtc;

import java.nio.ByteBuffer;

/** Hands each frame of a track to its callbacks. */
public class VideoRenderer {
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;
        public int rotationDegree;

        public I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
        }
    }

    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    final Callbacks callbacks;

    /** Hands the frame's buffers back; frames here own no native buffers. */
    public static void renderFrameDone(I420Frame frame) {
    }

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

}
