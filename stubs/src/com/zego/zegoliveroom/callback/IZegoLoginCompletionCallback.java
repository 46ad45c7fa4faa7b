// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
