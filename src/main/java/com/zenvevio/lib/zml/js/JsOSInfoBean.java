package com.zenvevio.lib.zml.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to getCurrentOS; toString gives its JSON.
 */
public class JsOSInfoBean {
    private int screenHeight;
    private int screenWidth;
    private String os;
    private String osLanguage;
    private String deviceManufacturer;
    private String osVersion;
    private String deviceModel;

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsLanguage(String osLanguage) {
        this.osLanguage = osLanguage;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("screenHeight", screenHeight).put("screenWidth", screenWidth).put("os", os)
                    .put("osLanguage", osLanguage).put("deviceManufacturer", deviceManufacturer)
                    .put("osVersion", osVersion).put("deviceModel", deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
