// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
// ILVLiveManager: rooms by number, shared by the managers of this process (the app and, in tests, a second
// member): joining shows each member's camera on the other's free root view; quitting frees it again.
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ILVLiveManager {
    /** The members of each room: user id and whether their camera is on. */
    private static final Map<Integer, Map<String, Boolean>> ROOMS = new HashMap<>();
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ILVLiveConfig config;
    private int roomId = -1;
    private String me;

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public int init(ILVLiveConfig config) {
        this.config = config;
        return 0;
    }

    /** A member joins room roomId from elsewhere (another device of the lesson). */
    public static void memberJoin(int roomId, String userId, boolean camera) {
        synchronized (ROOMS) {
            ROOMS.computeIfAbsent(roomId, k -> new HashMap<>()).put(userId, camera);
        }
        INSTANCE.main.post(() -> {
            if (INSTANCE.roomId == roomId && camera) {
                ILiveRoomManager.getInstance().renderVideo(userId);
            }
        });
    }

    public static void memberQuit(int roomId, String userId) {
        synchronized (ROOMS) {
            Map<String, Boolean> members = ROOMS.get(roomId);
            if (members != null) {
                members.remove(userId);
            }
        }
        INSTANCE.main.post(() -> {
            if (INSTANCE.roomId == roomId) {
                ILiveRoomManager.getInstance().removeVideo(userId);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public int joinRoom(final int roomId, final ILVLiveRoomOption option, final ILiveCallBack callBack) {
        final String user = ILiveLoginManager.getInstance().getMyUserId();
        main.post(() -> {
            if (user == null) {
                callBack.onError("ILVLiveSDK", 8050, "not logged in");
                return;
            }
            if (this.roomId != -1) {
                callBack.onError("ILVLiveSDK", 1003, "already in room " + this.roomId);
                return;
            }
            List<Map.Entry<String, Boolean>> others;
            synchronized (ROOMS) {
                Map<String, Boolean> members = ROOMS.computeIfAbsent(roomId, k -> new HashMap<>());
                others = new ArrayList<>(members.entrySet());
                members.put(user, option.autoCamera);
            }
            this.roomId = roomId;
            this.me = user;
            ILiveRoomManager rooms = ILiveRoomManager.getInstance();
            rooms.setInRoom(true);
            if (option.audioInitCompletedListener != null) {
                option.audioInitCompletedListener.onAudioInitCompleted();
            }
            rooms.enableMic(option.autoMic);
            callBack.onSuccess(null);
            if (option.autoCamera) {
                rooms.enableCamera(rooms.getCurCameraId(), true);
            }
            for (Map.Entry<String, Boolean> other : others) {
                if (other.getValue()) {
                    rooms.renderVideo(other.getKey());
                }
            }
        });
        return 0;
    }

    public int quitRoom(ILiveCallBack callBack) {
        if (roomId == -1) {
            return 1003;
        }
        synchronized (ROOMS) {
            Map<String, Boolean> members = ROOMS.get(roomId);
            if (members != null) {
                members.remove(me);
            }
        }
        roomId = -1;
        me = null;
        ILiveRoomManager.getInstance().setInRoom(false);
        main.post(() -> callBack.onSuccess(null));
        return 0;
    }

    public void onDestory() {
        config = null;
    }
}
