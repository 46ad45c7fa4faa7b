package com.cyvozo.children.parents.am.api.body;

/**
 * The device a logged-in session runs on, for the login validity check.
 */
public class LoginCheckBody {
    private String brand;
    private String deviceId;
    private String model;

    public LoginCheckBody(String brand, String deviceId, String model) {
        this.brand = brand;
        this.deviceId = deviceId;
        this.model = model;
    }
}
