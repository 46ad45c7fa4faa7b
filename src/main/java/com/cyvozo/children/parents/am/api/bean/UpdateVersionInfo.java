/*
 * Describes the result of an app update check: whether an update exists, the new version text, the
 * download address, the change log, the size and a minimum number for forced updates. Every field
 * except forceUpdate carries an explicit JSON key name. forceUpdate starts false and changes
 * through setForceUpdate, or through Gson if a forceUpdate key appears in the JSON.
 */
package com.cyvozo.children.parents.am.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateVersionInfo implements Serializable {

    @SerializedName("update")
    private boolean update;
    @SerializedName("minForceUpdate")
    private int minForceUpdate;
    @SerializedName("newVersion")
    private String newVersion; //新版本号
    @SerializedName("apkUrl")
    private String apkUrl; //最新apk下载地址
    @SerializedName("updateLog")
    private String updateLog; //更新日志
    /**
     * The size arrives as text, not a number, so it can only be shown as given.
     */
    @SerializedName("targetSize")
    private String targetSize; //apk大小
    private boolean forceUpdate = false; //是否强制更新

    public String getApkUrl() {
        return apkUrl;
    }

    public int getMinForceUpdate() {
        return minForceUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setMinForceUpdate(int minForceUpdate) {
        this.minForceUpdate = minForceUpdate;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    @Override
    public String toString() {
        return "UpdateVersionInfo{" +
                "update=" + update +
                ", minForceUpdate=" + minForceUpdate +
                ", newVersion='" + newVersion + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", updateLog='" + updateLog + '\'' +
                ", targetSize='" + targetSize + '\'' +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
