package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvozo.children.parents.am.event.MainSelectTabEvent;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassCenterActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;
import com.cyvozo.children.parents.am.modules.main.ui.ReserveCourseActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.constants.ApiConfig;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

public class PushRouter {

    /**
     * 查看课程点击推送跳转
     */
    public static final String MESSAGE_PUSH_KEY = "isFromMessagePush";

    /**
     * A null or empty url does nothing. Tab links ignore the title and bundle; activity links pass
     * the caller's bundle on unchanged.
     */
    public static void routeUrl(Context context, String url, String title, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        switch (url) {
            case "zmkp://tokenCourse": {
                //课表
                EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON));
                break;
            }
            case "zmkp://preTest": {
                //做测试
                PushRouter.startPage(context, TestCenterActivity.class, bundle);

                break;
            }
            case "zmkp://studyCompany": {
                //陪学
                EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.ACCOMPANY));
                break;
            }
            case "zmkp://appoint": {
                //预约一对一
                PushRouter.startPage(context, ReserveCourseActivity.class, bundle);
                break;
            }
            case "zmkp://invite": {
                //邀请好友
                String invite = ApiConfig.getH5Url() + "clientKid?mobile=" + UserInfoStore.getAccount2();
                PushRouter.routeUrl(context, invite, "邀请好友", bundle);
                break;
            }
            case "zmkp://courseMessage": {
                //我的消息
                Bundle data = new Bundle();
                data.putInt("type", 0);
                data.putBoolean(MESSAGE_PUSH_KEY,true);
                PushRouter.startPage(context, MessageDetailActivity.class, data);
                break;
            }
            case "zmkp://addressManager": {
                //地址
                PushRouter.startPage(context, AddressManagerListActivity.class, bundle);
                break;
            }
            case "zmkp://selectClass": {
                //选班中心
                PushRouter.startPage(context, ClassCenterActivity.class, bundle);
                AnalyticsUtils.trackEvent(context, "accoppany_xuanbanzhongxin");
                break;
            }
            case "zmkp://mine": {
                //个人
                EventBusUtils.post(new MainSelectTabEvent(MainSelectTabEvent.Tab.MINE));
                break;
            }

            default: {
                if (!TextUtils.isEmpty(url)) {
                    // When the caller passes a bundle, that same bundle is changed here and comes
                    // back holding linkUrl and linkTitle.
                    Bundle data = bundle;
                    if (data == null) {
                        data = new Bundle();
                    }
                    data.putString("linkUrl", url);
                    data.putString("linkTitle", title);
                    PushRouter.startPage(context, WebPageActivity.class, data);
                }
            }
            break;
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
     * SINGLE_TOP avoids a duplicate when the target is already on top, and setPackage limits the
     * intent to this app.
     */
    private static void startPage(Context context, Class activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(context.getPackageName());
        }
        context.startActivity(intent);
    }
}
