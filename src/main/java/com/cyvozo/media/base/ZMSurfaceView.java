package com.cyvozo.media.base;

import android.view.SurfaceView;

/**
 * One user's video view in the room.
 */
public interface ZMSurfaceView {
    SurfaceView getSurfaceView();

    String getUid();

    String getRole();
}
