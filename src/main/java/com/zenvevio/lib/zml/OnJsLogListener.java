package com.zenvevio.lib.zml;

/**
 * Receives the H5 page's "log" messages.
 */
public interface OnJsLogListener {
    void onLog(String log);
}
