/*
 * Tells a listener when the Home key is pressed by watching the system close-dialogs broadcast and
 * checking its reason extra. Callers must set a listener first, since that creates the receiver,
 * then call startWatch to register and stopWatch to unregister with the same context.
 */
package com.cyvozo.children.parents.am.modules.video.playback.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyService {

    private Context context;
    private IntentFilter filter;
    private OnHomePressedListener listener;
    private InnerReceiver recevier;

     /**
     * 创建广播接收器
     * 监听系统广播
     */
    class InnerReceiver extends BroadcastReceiver {
        /**
         * 系统关闭对话框广播中 reason 相关常量
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {      //closeDialog 调用系统关闭对话框
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // The reason extra may be absent and nothing can be called without a listener, so
                // both are checked before comparing; a "recentapps" reason is received but does
                // not call onHomePressed.
                if (reason != null && listener != null)          //只对按home的事件进行监听处理
                {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {   //key home home键
                        listener.onHomePressed();
                    }
                }
            }

        }
    }

    /**
     * 系统广播中Home键监听回调接口
     */
      public interface OnHomePressedListener {
          void onHomePressed();
      }

    /**
     * 初始化系统广播接收器 并设置广播接收的Action
     */
    public HomeKeyService(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    }

    /**
     * 对外提供设置Home事件监听器的方法
     */
     public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // The receiver exists only after this call, so startWatch and stopWatch do nothing until a
        // listener is set.
        recevier = new InnerReceiver();

    }


    /**
     * 注册广播接收器
     */
     public void startWatch() {
        if (recevier != null)
            context.registerReceiver(recevier, filter);

    }


    /**
     * 取消注册广播接收器
     */
    public void stopWatch() {

        if (recevier != null)
            context.unregisterReceiver(recevier);
    }

}
