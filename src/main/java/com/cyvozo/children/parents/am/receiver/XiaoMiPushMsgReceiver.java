/*
 * Receives callbacks from the Xiaomi push SDK and keeps the latest values from them in instance
 * fields. Pass-through and arrived notification messages both record the content and one routing
 * key: the topic, alias or user account. A tapped notification is the one path that acts: its
 * extras go to PushHelper, which opens the linked page. Command results fill the registration id,
 * alias, topic and accept-time window, and only successful results change anything. Each callback
 * works on its own, and the fields are simply overwritten by whichever callback runs last.
 */
package com.cyvozo.children.parents.am.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.cyvozo.children.parents.am.util.ExtraParams;
import com.cyvozo.children.parents.am.util.PushHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

public class XiaoMiPushMsgReceiver extends PushMessageReceiver {

    public static final String TAG = XiaoMiPushMsgReceiver.class.getSimpleName();

    private String mRegId;
    /**
     * Starts at -1, so a value that was never set can be told apart from the success code 0.
     */
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * 接收服务器发送的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A null message is dropped before anything is logged or stored.
        if (message == null) return;
        Logger.d(TAG + "onReceivePassThroughMessage:" + message.toString());
        mMessage = message.getContent();
        // Without content, no field below is touched, so the previous topic, alias and account
        // stay as they were.
        if (mMessage == null) return;
        // Only one routing key is stored, checked in this order. For example, a message carrying
        // both a topic and an alias updates mTopic and leaves mAlias unchanged.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

    }

    /**
     * 接收服务器发送的通知消息，用户点击后触发
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.d(TAG + "onNotificationMessageClicked:" + message.toString());
        // The extras map is wrapped in ExtraParams and handed to PushHelper.openPushLink. A
        // message without extras opens nothing.
        if (message != null && message.getExtra() != null) {
            ExtraParams params = new ExtraParams();
            params.setParams(message.getExtra());
            PushHelper.openPushLink(context, params);
        }
    }


    /**
     * 接收服务器发送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Applies the same null and content rules as the pass-through path, with the same topic,
        // alias and account priority.
        if (message == null) return;
        Logger.d(TAG + "onNotificationMessageArrived:" + message.toString());
        mMessage = message.getContent();
        if (mMessage == null) return;
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }


    /**
     * 处理注册、别名、主题订阅和接收时间等命令的结果
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger.d(TAG + "onCommandResult:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Reads the first two arguments with bounds checks, so a missing one becomes null. For
        // example, a list of size 1 gives cmdArg1 its only entry and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success. A failed command leaves the stored value as it
            // was.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // An accept-time result carries two arguments, stored in order as the start and the
            // end of the window.
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }


    /**
     * 注册小米推送服务成功后，获取成功的token
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Handles the register command the same way as onCommandResult does, so a successful
        // registration stores its first argument as mRegId through either callback.
        Logger.d(TAG + "onReceiveRegisterResult:" + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }


}
