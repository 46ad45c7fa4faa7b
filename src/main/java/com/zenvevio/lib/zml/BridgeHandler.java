package com.zenvevio.lib.zml;

/**
 * A native handler that H5 calls by name; the reply goes back through the function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
