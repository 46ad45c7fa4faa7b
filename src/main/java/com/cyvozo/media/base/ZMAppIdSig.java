package com.cyvozo.media.base;

/**
 * An RTC app id and sign for one bu and business type (stored as JSON in SharedPreferences).
 */
public class ZMAppIdSig {
    public String bu;
    public String businessType;
    public String appId;
    public String appSig;
}
