/*
 * Concrete GameDownloadListener whose started, completed and paused overrides only forward to the
 * superclass. It keeps the timing behaviour but drops each measured duration, because downloadTime
 * does nothing.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class SimpleGameDownloadListener extends GameDownloadListener {

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
    }

    @Override
    public void downloadTime(long time, BaseDownloadTask task) {

    }
}
