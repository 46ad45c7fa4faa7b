// Stand-in for the MSA OAID SDK (vendor SDK reading the device's advertising id, not served): a plain stand-in;
// no device here offers the id, so it reports "not supported" through the listener and returns that code.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    /** Returned by InitSdk: this device does not support the id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
