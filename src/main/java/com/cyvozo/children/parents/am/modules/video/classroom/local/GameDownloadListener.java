/*
 * FileDownloader listener that times each task: started records the wall-clock time in
 * milliseconds, and completed subtracts it and passes the duration to downloadTime. A started at
 * 1,000 ms and a completed at 3,500 ms gives downloadTime(2500, task).
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.math.BigDecimal;

/**
 * 获取下载耗时等信息
 */
public abstract class GameDownloadListener extends FileDownloadSampleListener {

    private BigDecimal startDecimal, endDecimal;

    public abstract void downloadTime(long time, BaseDownloadTask task);

    @Override
    protected void completed(BaseDownloadTask task) {
        endDecimal = new BigDecimal(System.currentTimeMillis());
        // With no started call since the last completion, no time is reported; clearing the start
        // afterwards makes each measurement need its own started.
        if (startDecimal != null)
        downloadTime(endDecimal.subtract(startDecimal).longValue(), task);
        startDecimal = null;
    }

    @Override
    protected void started(BaseDownloadTask task) {
        startDecimal = new BigDecimal(System.currentTimeMillis());
    }
}
