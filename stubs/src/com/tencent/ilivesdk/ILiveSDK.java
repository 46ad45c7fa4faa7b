// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
package com.tencent.ilivesdk;

import android.content.Context;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private Context context;
    private int captureMode;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.context = context.getApplicationContext();
    }

    public Context getAppContext() {
        return context;
    }

    public void setCaptureMode(int mode) {
        captureMode = mode;
    }
}
