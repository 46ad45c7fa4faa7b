package com.cyvozo.media.base;

/**
 * A processor removed the video view of a user (the view may be null).
 */
public class ViewRemoveEvent {
    public final String uid;
    public final ZMSurfaceView view;

    public ViewRemoveEvent(String uid, ZMSurfaceView view) {
        this.uid = uid;
        this.view = view;
    }
}
