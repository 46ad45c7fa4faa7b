// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoIMCallback {
    /** updateType 1 is the full list, 2 an increment; each state's updateFlag is 1 login, 2 logout. */
    void onUserUpdate(ZegoUserState[] userStates, int updateType);
    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messages);
    void onUpdateOnlineCount(String roomID, int onlineCount);
    void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messages);
}
