// Stand-in for the Sobot customer-service SDK's SobotApi (vendor SDK, not served): keeps the
// settings the app passes; the stand-in chat screen reads none of them.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.listener.SobotLeaveMsgListener;

public class SobotApi {
    private static SobotLeaveMsgListener leaveMsgListener;

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }

    public static void hideHistoryMsg(Context context, long time) {
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
    }

    public static void setSobotLeaveMsgListener(SobotLeaveMsgListener listener) {
        leaveMsgListener = listener;
    }

    public static SobotLeaveMsgListener getSobotLeaveMsgListener() {
        return leaveMsgListener;
    }
}
