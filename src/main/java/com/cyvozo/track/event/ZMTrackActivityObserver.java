/*
 * Records page visits and session boundaries for one Activity by reacting to its lifecycle events
 * once the observer is added to that Activity's lifecycle. On resume it builds a fresh page record
 * stamped with the current time and reports its start. It then checks whether more than 30 seconds
 * have passed since the last pause. If so, it reports the session record kept in shared
 * preferences, deletes it, refreshes the session id and reports device info. On pause it stores
 * the pause time in a static field shared by every observer, updates the stored session record
 * under the same key, then reports the page end.
 */
package com.cyvozo.track.event;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvozo.track.event.model.ZMTrackerPage;
import com.cyvozo.track.event.utils.SharePreUtil;

public class ZMTrackActivityObserver implements LifecycleObserver {
    /**
     * activity 实例
     */
    private Activity activity;
    /**
     * 页面构造器
     */
    private ZMTrackerPage page;

    /**
     * Compared against a millisecond difference: a resume more than 30 s after the last pause
     * starts a new session, so moving between pages keeps it.
     */
    private int SESSION_CHANGE_DURATION = 30 * 1000;

    /**
     * Static, so a pause in one Activity's observer counts for the next Activity's resume; it
     * starts at 0, so the first resume in a process always starts a new session because any
     * current time minus 0 exceeds 30000.
     */
    private static long lastBackToBGTime = 0;

    private String nameSpace = "";

    private String pageId;
    private String pageName;

    public ZMTrackActivityObserver(Activity activity, String pageName, String namespace) {
        this.activity = activity;
        // The page id is the Activity's class name relative to its package, so every instance of
        // one Activity class shares an id.
        this.pageId = activity.getLocalClassName();
        this.pageName = pageName;
        this.nameSpace = namespace;
    }

    public ZMTrackActivityObserver(Activity activity, String pageName) {
        this.activity = activity;
        this.pageId = activity.getLocalClassName();
        this.pageName = pageName;
        this.nameSpace = "";
    }

    public ZMTrackActivityObserver(Activity activity) {
        // Delegates with an empty page name and an empty namespace.
        this(activity, "", "");
    }

    /**
     * 页面销毁清除实例
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void clear() {
        // ON_DESTROY follows the Activity's last ON_PAUSE, so saveSessionTemp has already used the
        // Activity by the time it is dropped here.
        this.activity = null;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        //保存 session 数据
        saveSessionTemp();
        // Runs after the session record is saved, and receives the same page object that the last
        // resume built.
        TrackAction.onPageEnd(page);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // A new object per resume, so createAt marks this visit rather than the Activity's first
        // showing.
        page = new ZMTrackerPage();
        page.id = pageId;
        page.name = this.pageName;
        page.nameSpace = this.nameSpace;
        page.createAt = System.currentTimeMillis();
        TrackAction.onPageStart(page);
        checkSessionRefresh();
    }

    private void checkSessionRefresh() {
        //判断前台->后台 + session 重启 使用系统时间
        if (System.currentTimeMillis() - lastBackToBGTime > SESSION_CHANGE_DURATION) {
            //上报 session 数据
            try {
                Context context = activity.getApplicationContext();
                String jsonData = SharePreUtil.getInstance().getValue(context, "TEMP_SESSION_BG", null);
                // An empty value means nothing was stored yet, such as on first launch; then only
                // the id refresh and the device report below happen.
                if (!TextUtils.isEmpty(jsonData)) {
                    TrackEvent event = ZMTrackerConfig.getInstance().getGson().fromJson(jsonData, TrackEvent.class);
                    TrackAction.onEventSession(event);
                    // Removed after reporting so the next pause starts a new record instead of
                    // extending the one already sent.
                    SharePreUtil.getInstance().remove(activity.getApplicationContext(), "TEMP_SESSION_BG");
                }
            } catch (Exception er) {
                er.printStackTrace();
                Log.e(ZMTrackerConst.TAG, "send Session Error " + er.getLocalizedMessage());
            }
            //刷新 session
            updateSessionId();
            //注册一次设备信息
            TrackAction.onEventDevice();
        }
    }

    private void saveSessionTemp() {
        //后台时间
        lastBackToBGTime = System.currentTimeMillis();
        //保持 session 信息
        try {
            Context context = activity.getApplicationContext();
            String jsonData = SharePreUtil.getInstance().getValue(context, "TEMP_SESSION_BG", null);
            TrackEvent event = null;
            // With no stored record, a new session record is started whose start time is the
            // current session id read as a number; if the id does not parse, the exception is
            // caught below and nothing is stored.
            if (TextUtils.isEmpty(jsonData)) {
                event = new TrackEvent(ZMTrackerConst.ZM_TRACKER_TYPE_SESSION);
                event.setSessionStart(Long.parseLong(TrackAction.getSessionId()));
            } else {
                event = ZMTrackerConfig.getInstance().getGson().fromJson(jsonData, TrackEvent.class);
            }
            // Whole seconds from session start to this pause, truncated: a start of 1000000 and a
            // pause at 1045500 give 45500 / 1000 = 45.
            event.setSessionTime((lastBackToBGTime - event.getSessionStart()) / 1000);
            // Rewritten on every pause, so the duration keeps growing across page changes until
            // checkSessionRefresh reports and removes it.
            SharePreUtil.getInstance().setValue(context, "TEMP_SESSION_BG", ZMTrackerConfig.getInstance().getGson().toJson(event));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(ZMTrackerConst.TAG, "db store Save Session Error " + ex.getLocalizedMessage());
        }
    }

    private void updateSessionId() {
        TrackAction.updateSessionId();
    }
}
