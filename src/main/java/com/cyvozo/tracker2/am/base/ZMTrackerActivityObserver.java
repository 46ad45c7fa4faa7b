/*
 * Ties an activity's lifecycle to the tracker. A static start counter shared by all observers
 * starts a new session when the first activity starts and records a device event when the last one
 * stops. Each resume starts a page record and each pause ends it.
 */
package com.cyvozo.tracker2.am.base;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvozo.track.event.model.ZMTrackerPage;

public class ZMTrackerActivityObserver implements LifecycleObserver {

    private Activity activity;

    private String pageId;
    private String pageName;
    private String linkUrl;

    private ZMTrackerPage page;

    //已启动的 Activity 数量，为 1 时更新会话，为 0 时上报设备信息
    private static int activityStartCount = 0;

    public ZMTrackerActivityObserver(Activity activity) {
        this(activity, "");
    }

    public ZMTrackerActivityObserver(Activity activity, String pageName) {
        this.activity = activity;
        // The activity's local class name serves as the page id.
        this.pageId = activity.getLocalClassName();
        this.pageName = pageName;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onActivityStart() {
        // Example: A starts (count 1, new session), B starts (2), A stops (1), B stops (0, device
        // event with B's page id).
        activityStartCount++;
        if (activityStartCount == 1) {
            updateSessionId();
        }
    }

    private void updateSessionId() {
        ZMTracker.getInstance().updateSessionId();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onActivityStop() {
        activityStartCount--;
        if (activityStartCount == 0) {
            ZMTracker.getInstance().trackDevice(pageId);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // A new page is made on each resume, so a linkUrl set after the resume only applies from
        // the next one.
        page = new ZMTrackerPage();
        page.id = pageId;
        page.name = pageName;
        page.linkUrl = linkUrl;
        page.createAt = System.currentTimeMillis();
        ZMTracker.getInstance().pageStart(page);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
        // If no resume has happened yet, page is null and pageEnd ignores it.
        ZMTracker.getInstance().pageEnd(page);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clear() {
        // The reference to the activity is released on destroy.
        activity = null;
    }
}
