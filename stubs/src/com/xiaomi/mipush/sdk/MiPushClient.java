// Stand-in for Xiaomi push's client (vendor SDK, not served): there is no push service, so alias
// requests go nowhere.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }
}
