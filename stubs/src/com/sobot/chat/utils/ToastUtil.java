// Stand-in for the Sobot SDK's ToastUtil (vendor SDK, not served): a plain Android toast.
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
