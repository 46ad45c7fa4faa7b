package com.zenvevio.lib.zml.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to getAppInfo; toString gives its JSON.
 */
public class JsAppInfoBean {
    private String appId;
    private String appVersion;
    private String deviceId;
    private String sessionId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId).put("appVersion", appVersion).put("deviceId", deviceId)
                    .put("sessionId", sessionId).put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
