/*
 * Stand-in for the JVerification SDK (cn.jiguang.verifysdk, JiGuang one-key phone sign-in), a sign-in service that
 * cannot be had here. It reports that it is not initialised and not available, so the app takes its own login
 * screen (LoginActivity); only the members the app calls.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** The SDK's code for "not initialised / not available". */
    public static final int CODE_UNAVAILABLE = 2016;

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(CODE_UNAVAILABLE, "verification not available");
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        listener.onResult(CODE_UNAVAILABLE, null, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
