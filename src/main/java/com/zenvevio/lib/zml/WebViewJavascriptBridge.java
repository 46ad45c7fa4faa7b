package com.zenvevio.lib.zml;

/**
 * Sends messages to the H5 side of the bridge.
 */
public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction responseCallback);

    void dispatchMessage(Message message);
}
