package com.zenvevio.lib.zml.js;

/**
 * App facts the common H5 handlers answer with.
 */
public class WebJSConfig {
    private static final WebJSConfig INSTANCE = new WebJSConfig();
    private String appId;
    private String appVersion;
    private String deviceId;
    private String sessionId;
    private String userId;

    public static WebJSConfig getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }
}
