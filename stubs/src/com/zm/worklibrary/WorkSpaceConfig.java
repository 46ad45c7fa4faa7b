// Stand-in for com.zm.worklibrary's WorkSpaceConfig (in-house install-attribution library, not served):
// the report's settings; the last config built is what the static getters read.
package com.zm.worklibrary;

import android.content.Context;

import okhttp3.OkHttpClient;

public class WorkSpaceConfig {

    static WorkSpaceConfig current = new WorkSpaceConfig();

    String serverType;
    OkHttpClient okhttpClient;
    String appId;
    String userId;
    String deviceId;
    String iMei;
    Context context;

    public static WorkSpaceConfig serverType(String serverType) {
        WorkSpaceConfig config = new WorkSpaceConfig();
        config.serverType = serverType;
        return config;
    }

    public WorkSpaceConfig okhttpClient(OkHttpClient client) {
        this.okhttpClient = client;
        return this;
    }

    public WorkSpaceConfig appId(String appId) {
        this.appId = appId;
        return this;
    }

    public WorkSpaceConfig userId(String userId) {
        this.userId = userId;
        return this;
    }

    public WorkSpaceConfig deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public WorkSpaceConfig iMei(String iMei) {
        this.iMei = iMei;
        return this;
    }

    public WorkSpaceConfig context(Context context) {
        this.context = context;
        return this;
    }

    public static String getUserId() {
        return current.userId;
    }

    public static String getDeviceId() {
        return current.deviceId;
    }

    public static String getIMei() {
        return current.iMei;
    }
}
