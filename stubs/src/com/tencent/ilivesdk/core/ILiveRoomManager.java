// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
// ILiveRoomManager: the local camera and microphone, the root views users' videos go to, and stream pushing.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.ILiveRootView;

import java.util.HashMap;
import java.util.Map;

public class ILiveRoomManager {
    public static final int FRONT_CAMERA = 0;
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Long, String> pushes = new HashMap<>();
    private ILiveRootView[] rootViews = new ILiveRootView[0];
    private boolean inRoom;
    private boolean micOn;
    private int activeCamera = -1;
    private long nextChannel = 1;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void initRootViewArr(ILiveRootView[] views) {
        rootViews = views == null ? new ILiveRootView[0] : views;
    }

    /** Puts the user's video on a free root view (or the one already showing it); false when none is free. */
    public boolean renderVideo(String identifier) {
        ILiveRootView free = null;
        for (ILiveRootView v : rootViews) {
            if (identifier.equals(v.getIdentifier())) {
                return true;
            }
            if (free == null && v.getIdentifier() == null) {
                free = v;
            }
        }
        if (free == null) {
            return false;
        }
        free.render(identifier);
        return true;
    }

    public void removeVideo(String identifier) {
        for (ILiveRootView v : rootViews) {
            if (identifier.equals(v.getIdentifier())) {
                v.render(null);
            }
        }
    }

    /** Entering or leaving a room (ILVLiveManager); leaving frees every root view. */
    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
        if (!inRoom) {
            activeCamera = -1;
            micOn = false;
            pushes.clear();
            for (ILiveRootView v : rootViews) {
                v.render(null);
            }
        }
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public int enableMic(boolean enable) {
        micOn = enable;
        return 0;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public int enableCamera(int cameraId, boolean enable) {
        activeCamera = enable ? cameraId : -1;
        String me = ILiveLoginManager.getInstance().getMyUserId();
        if (inRoom && me != null) {
            if (enable) {
                renderVideo(me);
            } else {
                removeVideo(me);
            }
        }
        return 0;
    }

    public int getCurCameraId() {
        return FRONT_CAMERA;
    }

    public int getActiveCameraId() {
        return activeCamera;
    }

    @SuppressWarnings("unchecked")
    public void startPushStream(final ILivePushOption option, final ILiveCallBack<ILivePushRes> callBack) {
        main.post(() -> {
            if (!inRoom) {
                callBack.onError("ILiveSDK", 1003, "not in room");
                return;
            }
            long id = nextChannel++;
            pushes.put(id, option.getChannelName());
            callBack.onSuccess(new ILivePushRes(id));
        });
    }

    @SuppressWarnings("unchecked")
    public void stopPushStream(final long channelId, final ILiveCallBack callBack) {
        main.post(() -> {
            if (pushes.remove(channelId) == null) {
                callBack.onError("ILiveSDK", 1004, "no such stream " + channelId);
            } else {
                callBack.onSuccess(channelId);
            }
        });
    }
}
