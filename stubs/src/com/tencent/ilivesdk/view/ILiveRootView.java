// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
// ILiveRootView: a plain SurfaceView that one user's video is assigned to.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.SurfaceView;

public class ILiveRootView extends SurfaceView {
    private VideoListener videoListener;
    private String identifier;
    private boolean autoOrientation;

    public ILiveRootView(Context context) {
        super(context);
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** The room shows the user's video here (null: the view is free again). */
    public void render(String identifier) {
        String old = this.identifier;
        this.identifier = identifier;
        if (videoListener == null) {
            return;
        }
        if (identifier != null) {
            videoListener.onHasVideo(identifier, 1);
            videoListener.onFirstFrameRecved(640, 480, 0, identifier);
        } else if (old != null) {
            videoListener.onNoVideo(old, 1);
        }
    }
}
