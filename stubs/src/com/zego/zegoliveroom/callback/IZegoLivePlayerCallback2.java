// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public interface IZegoLivePlayerCallback2 {
    void onPlayStateUpdate(int stateCode, String streamID);
    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality);
    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);
    void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID);
    void onVideoSizeChangedTo(String streamID, int width, int height);
    void onRemoteCameraStatusUpdate(String streamID, int status, int reason);
    void onRemoteMicStatusUpdate(String streamID, int status, int reason);
    void onRecvRemoteAudioFirstFrame(String streamID);
    void onRecvRemoteVideoFirstFrame(String streamID);
    void onRenderRemoteVideoFirstFrame(String streamID);
}
