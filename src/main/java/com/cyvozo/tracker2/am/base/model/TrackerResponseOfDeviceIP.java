package com.cyvozo.tracker2.am.base.model;

/**
 * Answer of the gateway's client-ip lookup: code "0" with data.clientIp.
 */
public class TrackerResponseOfDeviceIP {
    public String code;
    public DeviceIP data;

    public static class DeviceIP {
        public String clientIp;
    }
}
