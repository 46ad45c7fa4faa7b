// Stand-in for the ZEGO LiveRoom SDK (com.zego.zegoliveroom, not served; native): only the members the app calls, no media.
package com.zego.zegoliveroom.callback;

public interface IZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
