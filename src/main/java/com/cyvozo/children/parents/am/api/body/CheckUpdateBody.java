/*
 * Request body with a channel name and a version name, sent under keys of the same names. Both are
 * set by the one constructor. The getters return an empty string for null, while toString prints
 * the raw values.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUpdateBody implements Serializable {

    /**
     * 渠道名称
     */
    @SerializedName(value = "channelName")
    private String channelName;

    /**
     * 版本名称
     */
    @SerializedName(value = "versionName")
    private String versionName;

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "CheckUpdateBody{" +
                "channelName='" + channelName + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }

    /**
     * Channel name comes first and version name second; both are Strings, so swapped arguments
     * compile.
     */
    public CheckUpdateBody(String channelName, String versionName) {
        this.channelName = channelName;
        this.versionName = versionName;
    }
}
