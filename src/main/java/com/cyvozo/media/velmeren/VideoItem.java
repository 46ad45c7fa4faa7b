package com.cyvozo.media.velmeren;

import android.widget.FrameLayout;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * One video tile of the velmeren room: its inflated layout, the renderer inside it and the peer shown.
 */
class VideoItem {
    FrameLayout parentLayout;
    SurfaceViewRenderer videoSurface;
    String peerid;
    boolean isPlayVideo;
    boolean isPlayAudio;

    SurfaceViewRenderer getVideoSurface() {
        return videoSurface;
    }
}
