// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.ilivesdk.data;

public class ILivePushRes {
    private final long chnlId;

    public ILivePushRes(long chnlId) {
        this.chnlId = chnlId;
    }

    public long getChnlId() {
        return chnlId;
    }
}
