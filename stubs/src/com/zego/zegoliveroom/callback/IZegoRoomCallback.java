// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomID, String customReason);
    void onDisconnect(int errorCode, String roomID);
    void onReconnect(int errorCode, String roomID);
    void onTempBroken(int errorCode, String roomID);
    /** type 2001 when streams were added, 2002 when they were removed. */
    void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID);
    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID);
    void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
