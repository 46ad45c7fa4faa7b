package com.cyvozo.media.base;

/**
 * A processor added the video view of a user.
 */
public class ViewAddEvent {
    public final String uid;
    public final ZMSurfaceView view;

    public ViewAddEvent(String uid, ZMSurfaceView view) {
        this.uid = uid;
        this.view = view;
    }
}
