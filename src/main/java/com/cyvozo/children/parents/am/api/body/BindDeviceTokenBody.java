/*
 * Request body that binds a device token to a client, optionally with an access token. The
 * two-argument constructor leaves accessToken null. Every getter maps null to an empty string,
 * though toString still prints null for an unset field.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BindDeviceTokenBody implements Serializable {
    /**
     * The JSON key is from, not fromClient. Only the annotation decides the wire key.
     */
    @SerializedName("from")
    private String fromClient;
    @SerializedName("deviceToken")
    private String deviceToken;
    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    public String getDeviceToken() {
        return deviceToken == null ? "" : deviceToken;
    }

    public String getFromClient() {
        return fromClient == null ? "" : fromClient;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFromClient(String fromClient) {
        this.fromClient = fromClient;
    }

    @Override
    public String toString() {
        return "BindDeviceTokenBody{" +
                "fromClient='" + fromClient + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }

    public BindDeviceTokenBody(String fromClient, String deviceToken, String accessToken) {
        this.fromClient = fromClient;
        this.deviceToken = deviceToken;
        this.accessToken = accessToken;
    }

    /**
     * Leaves accessToken null, so getAccessToken returns an empty string for bodies built this
     * way.
     */
    public BindDeviceTokenBody(String fromClient, String deviceToken) {
        this.fromClient = fromClient;
        this.deviceToken = deviceToken;
    }
}
