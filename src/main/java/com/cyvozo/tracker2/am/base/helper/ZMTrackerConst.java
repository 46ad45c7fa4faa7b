/*
 * Shared constants for the tracker: property keys used in device-info and event maps, numeric
 * trigger types, event-type values, the SDK version string and server environment names.
 * TrackerDeviceInfo fills its map using the OS, screen, carrier, device and language keys. Values
 * are compared and sent as written, so renaming a key changes the data a receiver sees.
 */
package com.cyvozo.tracker2.am.base.helper;

public class ZMTrackerConst {
    //预置属性key
    public static final String SDK = "$sdk";
    public static final String CHANNEL_ID = "channelId";
    public static final String PLATFORM = "platform";
    public static final String DEVICE_ID = "$device_id";
    public static final String USER_ID = "user_id";
    public static final String SDK_VERSION = "$sdk_version";
    public static final String OS = "$os";
    public static final String OS_VERSION = "$os_version";
    public static final String OS_LANGUAGE = "$os_language";
    public static final String APP_VERSION = "app_version";
    public static final String SCREEN_HEIGHT = "$screen_height";
    public static final String SCREEN_WIDTH = "$screen_width";
    public static final String CARRIER = "$carrier";
    public static final String DEVICE_MANUFACTURER = "$device_manufacturer";
    public static final String DEVICE_MODEL = "$device_model";
    public static final String APP_ID = "app_id";

    //track trigger type enum
    public static final int ZM_TRACKER_TYPE_DEVICE = 1;//设备信息事件
    /**
     * Trigger types are plain ints, with 1 used for device-information records.
     */
    public static final int ZM_TRACKER_TYPE_EVENT = 2;
    public static final int ZM_TRACKER_TYPE_PAGE = 3;

    //track event type enum
    public static final String ZM_TRACKER_EVENT_TYPE_EVENT_VALUE = "0";
    public static final String ZM_TRACKER_EVENT_TYPE_TIME_VALUE = "1";//计时打点

    public static final String SDK_VERSION_VALUE = "3.3.0";

    /**
     * Environment names that parallel the FAT, UAT and PRD URL fields of TrackerURLConfig.
     */
    public static final String SERVER_TYPE_FAT = "fat";
    public static final String SERVER_TYPE_UAT = "uat";
    public static final String SERVER_TYPE_PRD = "prd";
}
