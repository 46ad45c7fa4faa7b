package com.zenvevio.lib.zml.js;

/**
 * Names of the common H5 handlers and the broadcast prefix.
 */
public class SupportAction {
    public static final String ACTION_BROADCAST = "broadcast==";
    public static final int ACTION_BROADCAST_LENGTH = ACTION_BROADCAST.length();
    /** The handlers CommonWebView.registerCommonHandler registers. */
    public static final String[] JS_ACTIONS = {"getAppVersion", "getAppInfo", "getCurrentOS", "setTitle",
            "sharePage", "toast", "pageCanShare", "getNetType"};
}
