/*
 * Generic response envelope: a status code and message around a payload of type T, plus an APK
 * address and a new version string. The apkUrl and newVersion getters return an empty string for
 * null, while getMessage and getData return what is stored and may give null.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class BaseResponseBean<T> implements Serializable {
    private int code;
    private String message;
    private T data;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * directly without going through the getter's null fallback.
     */
    String apkUrl;
    private String newVersion;

    public String getApkUrl() {
        return apkUrl == null ? "" : apkUrl;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getNewVersion() {
        return newVersion == null ? "" : newVersion;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", apkUrl='" + apkUrl + '\'' +
                ", newVersion='" + newVersion + '\'' +
                '}';
    }
}
