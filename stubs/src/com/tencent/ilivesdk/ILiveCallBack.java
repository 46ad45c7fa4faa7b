// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
