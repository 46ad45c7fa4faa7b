package com.cyvozo.media.base;

import android.view.SurfaceView;

public class ZMSurfaceViewImpl implements ZMSurfaceView {
    private final SurfaceView surfaceView;
    private final String uid;
    private final String role;

    public ZMSurfaceViewImpl(SurfaceView surfaceView, String uid) {
        this(surfaceView, uid, "");
    }

    public ZMSurfaceViewImpl(SurfaceView surfaceView, String uid, String role) {
        this.surfaceView = surfaceView;
        this.uid = uid;
        this.role = role;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "ZMSurfaceView{uid=" + uid + ", role=" + role + "}";
    }
}
