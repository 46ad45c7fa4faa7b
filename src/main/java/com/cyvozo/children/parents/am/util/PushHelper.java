package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.cyvozo.lib_common.util.AppInfoUtils;

import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * Aliases go to both the Xiaomi push client and the Umeng agent, but tags go to Umeng only. Every
 * callback is empty, so a failed registration is not reported.
 */
public class PushHelper {

    public static final String LINK_URL_KEY = "link_url";
    public static final String LINK_TITLE_KEY = "link_title";
    public static final String ACCOUNT_KEY = "account";
    public static final String FROM_MESSAGE_PUSH_KEY = "isFromMessagePush";

    public static boolean launchDirectly = false;
    /**
     * Holds the push payload between openPushLink and openPendingLink. It is cleared only after a
     * link has been routed.
     */
    public static ExtraParams pendingPayload;

    public static void deleteAlias( final Context context, final String alias, final String type) {
        Logger.d("pushHelper: deleteAlias" +alias);
        // 小米
        MiPushClient.unsetAlias(context, alias, null);
        // 友盟
        PushAgent.getInstance(context).deleteAlias(alias, type, new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    public static void deleteTags(final Context context, final String[] tag) {
        // 友盟
        PushAgent.getInstance(context).getTagManager().deleteTags(new TagManager.TCallBack() {

            @Override
            public void onMessage(boolean b, ITagManager.Result result) {

            }
        }, tag);
    }

    public static void addAlias(final Context context, final String alias, final String type) {
        Logger.d("pushHelper: setAlias" +alias);
        // 小米
        MiPushClient.setAlias(context, alias, null);
        // 友盟
        PushAgent.getInstance(context).addAlias(alias, type, new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    /**
     * 打开推送链接，并清除待处理的推送数据
     */
    private static void openLink(Context context, String linkUrl, String linkTitle) {
        PushRouter.routeUrl(context, linkUrl, linkTitle, null);
        // Cleared after routing, so a later openPendingLink falls back to the main page instead of
        // reopening the same link.
        pendingPayload = null;
    }

    /**
     * 保存推送数据；应用存活时直接处理，否则启动应用
     */
    public static void openPushLink(Context context, ExtraParams payload) {
        // Stored before any launch, so that a freshly started app can consume it through
        // openPendingLink.
        pendingPayload = payload;
        // Both conditions are needed to route in-process. If the launch intent is null, nothing is
        // started and the payload stays pending.
        if (launchDirectly && AppInfoUtils.isAppAlive(context, "com.cyvozo.children.parents.am")) {
            openPendingLink(context);
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.cyvozo.children.parents.am");
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
            }
        }
    }

    /**
     * 处理待处理的推送数据，没有则打开主页面
     */
    public static void openPendingLink(Context context) {
        Intent launchIntent = new Intent();
        launchIntent.setPackage(context.getPackageName());
        // With no pending payload, the main screen is opened through an action restricted to this
        // package.
        if (pendingPayload == null) {
            launchIntent.setAction("zm_kid_parent_main");
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(launchIntent);
        } else {
            Map<String, String> termsMap = pendingPayload.getParams();
            // A missing key becomes an empty string rather than null.
            openLink(context, termsMap.containsKey(LINK_URL_KEY) ? termsMap.get(LINK_URL_KEY) : "",
                    termsMap.containsKey(LINK_TITLE_KEY) ? termsMap.get(LINK_TITLE_KEY) : "");
        }
    }

    public static void addTags(final Context context, final String[] tag) {
        // 友盟
        PushAgent.getInstance(context).getTagManager().addTags(new TagManager.TCallBack() {

            @Override
            public void onMessage(boolean b, ITagManager.Result result) {

            }
        }, tag);
    }
}
