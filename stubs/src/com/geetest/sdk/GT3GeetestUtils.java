/*
 * Stand-in for the Geetest behaviour-captcha SDK (com.geetest.sdk, GT3), which is not served. It runs the custom
 * flow without a captcha window: startCustomFlow asks the app for the api1 parameters (onButtonClick), and
 * getGeetest answers as a user who passed the captcha, handing the app the challenge it was given with a
 * validate and seccode derived from it (onDialogResult), which the app submits to its server.
 */
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        GT3Listener listener = config.getListener();
        main.post(listener::onButtonClick);
    }

    public void getGeetest() {
        GT3Listener listener = config.getListener();
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (challenge.isEmpty()) {
            main.post(() -> listener.onFailed(new GT3ErrorBean("_01", "no challenge")));
            return;
        }
        listener.onApi1Result(api1.toString());
        main.post(() -> {
            listener.onDialogReady("0");
            JSONObject result = new JSONObject();
            try {
                String validate = Integer.toHexString(challenge.hashCode());
                result.put("geetest_challenge", challenge);
                result.put("geetest_validate", validate);
                result.put("geetest_seccode", validate + "|jordan");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onDialogResult(result.toString());
        });
    }

    public void showSuccessDialog() {
        if (config != null) {
            config.getListener().onSuccess("");
        }
    }

    public void showFailedDialog() {
    }

    public void destory() {
        main.removeCallbacksAndMessages(null);
    }
}
