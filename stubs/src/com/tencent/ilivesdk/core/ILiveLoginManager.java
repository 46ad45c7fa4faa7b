// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk / com.tencent.livesdk, a vendor SDK with native code that no
// registry serves). No media is captured or sent: see ILVLiveManager for the in-process rooms.
// ILiveLoginManager: the signed-in identity; a login needs an id and a signature.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String myUserId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public String getMyUserId() {
        return myUserId;
    }

    @SuppressWarnings("unchecked")
    public void iLiveLogin(final String id, final String sig, final ILiveCallBack callBack) {
        main.post(() -> {
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig)) {
                callBack.onError("ILiveSDK", 8006, "id or sig is empty");
                return;
            }
            myUserId = id;
            callBack.onSuccess(null);
        });
    }

    @SuppressWarnings("unchecked")
    public void iLiveLogout(final ILiveCallBack callBack) {
        main.post(() -> {
            myUserId = null;
            callBack.onSuccess(null);
        });
    }
}
