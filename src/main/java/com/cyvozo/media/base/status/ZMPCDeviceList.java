package com.cyvozo.media.base.status;

/**
 * The device list sent with the lesson info: on a phone only the device model.
 */
public class ZMPCDeviceList {
    public String deviceModel;

    public ZMPCDeviceList(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
