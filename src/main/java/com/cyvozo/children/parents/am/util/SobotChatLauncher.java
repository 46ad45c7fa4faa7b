/*
 * Opens the Sobot customer-service chat for the signed-in user. It fills an Information object
 * from UserInfoStore's stored profile plus fixed settings, applies global SobotApi options, and
 * starts SobotChatActivity with that object inside a bundle. The activity is kept in a static weak
 * reference, so the leave-message listener, which runs later, can reach it without keeping it
 * alive.
 */
package com.cyvozo.children.parents.am.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SobotChatActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 启动智齿客服聊天的类
 */
public class SobotChatLauncher {

    private static final String TAG = "e1";

    private static long hideHistoryTime = 100l;
    /**
     * Never assigned, so it stays 0 and selects the first SobotChatTitleDisplayMode constant.
     */
    private static int chatTitleMode;//客服头部标题样式

    static WeakReference<Activity> activityRef;

    public static void startSobotChat(final Activity activity) {
        if (null == activity) {
            return;
        }
        // Overwritten on every launch, so the listener always sees the activity passed in most
        // recently.
        activityRef = new WeakReference<>(activity);
        Information info = new Information();
        info.setUid(UserInfoStore.getUserKey());
        info.setSkillSetId("YOUR_SOBOT_SKILL_SET_ID");
        info.setUname(UserInfoStore.loadUserInfo().getName());//昵称
        info.setRealname(UserInfoStore.loadUserInfo().getName());//真实姓名

        info.setTel("");//联系电话
        info.setEmail("");//邮箱
        info.setFace(UserInfoStore.loadUserInfo().getAvatar());//用户头像地址
        info.setQq("");//QQ号
        info.setRemark("");//备注
        info.setVisitTitle("");//访客页面标题
        info.setVisitUrl("");//访客页面url
        info.setCustomInfo(new HashMap<String, String>());//客户自定义字段
        info.setInitModeType(-1);//会话类型
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        info.setArtificialIntelligence(false);//是否开启智能机器人
        info.setArtificialIntelligenceNum(3);//在线发起会话时显示的问题条数

        info.setUseVoice(true);

        // values()[chatTitleMode] throws if the index falls outside the enum's range.
        SobotApi.setChatTitleDisplayMode(activity, SobotChatTitleDisplayMode.values()[chatTitleMode], "");
        SobotApi.setNotificationFlag(activity, true, R.mipmap.ic_launcher_round, R.mipmap.ic_launcher_round);
        SobotApi.hideHistoryMsg(activity, hideHistoryTime);
        SobotApi.setEvaluationCompletedExit(activity, true);
        Intent intent = new Intent(activity, SobotChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sobot_bundle_info", info);
        intent.putExtra("sobot_bundle_information", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);


        // The listener reads the reference when it fires and opens suggestions only if that
        // activity is still alive and is a FeedbackActivity. Otherwise it does nothing.
        SobotApi.setSobotLeaveMsgListener(
                () -> {
                    Activity currentAct = activityRef.get();
                    //这里实现留言需要的跳转
                    if (null != currentAct && currentAct instanceof FeedbackActivity) {
                        ((FeedbackActivity) currentAct).openSuggestions();
                    }
                });
    }
}
