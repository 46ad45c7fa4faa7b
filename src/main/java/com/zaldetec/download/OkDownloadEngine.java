/*
 * Adapts an OkDownload DownloadTask to the TaskEngine contract, turning the library's listener
 * events into DownloadCallback calls that carry the stored info object. init must run before any
 * other call, because it creates the task and keeps the params that start, pause, delete and the
 * status checks use. Each start enqueues a fresh listener whose fields track the total length and
 * the bytes and time of the last progress sample.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.Map;

public class OkDownloadEngine implements TaskEngine {

    private com.liulishuo.okdownload.DownloadTask task;
    private DownloadCallback callBack;
    private DownloadParams params;
    private Object info;
    private boolean paused;

    @Override
    public void pause(String name) {
        // The flag is set before cancel so isPause is already true when the library ends the task
        // as CANCELED, which taskEnd reports as onPause.
        paused = true;
        task.cancel();
    }

    @Override
    public boolean ready() {
        return false;
    }

    @Override
    public boolean delete(String name) {
        // Deletes only the target file at parentDic plus fileName; the directory stays.
        return new File(params.dic()).delete();
    }

    @Override
    public void init(DownloadParams params, List branckLength) {
        File p = new File(params.parentDic());
        if (!p.exists()) {
            // Creates the whole parent chain so the library can write the file there.
            p.mkdirs();
        }
        // Progress callbacks come at most every 500 ms, and an already completed file is
        // downloaded again instead of finishing immediately.
        com.liulishuo.okdownload.DownloadTask task = new com.liulishuo.okdownload.DownloadTask.Builder(params.url(), p)
                .setFilename(params.fileName())
                .setMinIntervalMillisCallbackProcess(500)
                .setPassIfAlreadyCompleted(false)
                .build();
        this.task = task;
        this.params = params;
    }

    @Override
    public void addCallBack(DownloadCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void addInfo(Object info) {
        this.info = info;
    }

    @Override
    public void start() {
        // A running task is not enqueued again, which avoids a second listener on the same task.
        if (isDownLoading()) return;
        paused = false;
        task.enqueue(new com.liulishuo.okdownload.core.listener.DownloadListener4() {

            private long totalLength;
            private String totalLengthStr;
            private long startTime;
            private long lastBytes;

            @Override
            public void taskStart(@NonNull com.liulishuo.okdownload.DownloadTask task) {

            }

            @Override
            public void connectStart(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(com.liulishuo.okdownload.DownloadTask task, @NonNull com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener4Assist.Listener4Model model) {

                if (callBack != null) {
                    // OkDownloadEngine.this is needed because the info parameter here shadows the
                    // stored object.
                    callBack.ready(OkDownloadEngine.this.info, params, null);
                }

                startTime = System.currentTimeMillis();
                // Starting from the offset already on disk keeps a resumed download's first speed
                // sample from counting bytes fetched earlier.
                lastBytes = info.getTotalOffset();
                totalLength = info.getTotalLength();
                totalLengthStr = DownloadUtil.formatSize(totalLength, true);
            }

            @Override
            public void progress(com.liulishuo.okdownload.DownloadTask task, long currentOffset) {

                String current = DownloadUtil.formatSize(currentOffset, true);
                //计算一个单位时间内的网速
                String speed = DownloadUtil.formatSpeed(startTime, currentOffset - lastBytes);
                // Each sample covers only the bytes and time since the previous callback, so speed
                // reflects the last interval, not an average.
                lastBytes = currentOffset;
                startTime = System.currentTimeMillis();

                // For example 512 of 2048 bytes gives 0.25; a zero total length yields NaN or
                // Infinity rather than an exception.
                float progress = currentOffset / (float)  totalLength;

                if (callBack != null) {
                    callBack.onProgress(info, progress, current, totalLengthStr, speed);
                }
            }

            @Override
            public void progressBlock(com.liulishuo.okdownload.DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void blockEnd(com.liulishuo.okdownload.DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo info) {

            }

            @Override
            public void taskEnd(com.liulishuo.okdownload.DownloadTask task, com.liulishuo.okdownload.core.cause.EndCause cause, @Nullable Exception realCause, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener4Assist.Listener4Model model) {
                if (callBack != null) {
                    // Any end cause other than cancel, error or completion reports nothing, and
                    // dis is always passed as null.
                    if (cause == com.liulishuo.okdownload.core.cause.EndCause.CANCELED)
                        callBack.onPause(info, null);
                    else if (cause == com.liulishuo.okdownload.core.cause.EndCause.ERROR)
                        callBack.onError(info, realCause, null);
                    else if (cause == com.liulishuo.okdownload.core.cause.EndCause.COMPLETED)
                        callBack.onCompleted(info, null);
                }
            }
        });
    }

    @Override
    public boolean isPause() {
        return paused;
    }

    @Override
    public boolean isComplete() {
        // Status is queried from the library on each call rather than cached.
        return com.liulishuo.okdownload.StatusUtil.getStatus(task) == com.liulishuo.okdownload.StatusUtil.Status.COMPLETED;
    }

    @Override
    public boolean isDownLoading() {
        return com.liulishuo.okdownload.StatusUtil.getStatus(task) == com.liulishuo.okdownload.StatusUtil.Status.RUNNING;
    }
}
