package com.zenvevio.lib.zml;

/**
 * Receives one reply (from H5 to a native call, or from a native handler to H5).
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
