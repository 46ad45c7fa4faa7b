// Stand-in for the MSA OAID SDK's MdidSdkHelper (vendor SDK, not served): hands on to the MdidSdk stand-in.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
