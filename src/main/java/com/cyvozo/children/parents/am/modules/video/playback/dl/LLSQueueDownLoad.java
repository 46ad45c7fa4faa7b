/*
 * Downloads a list of files one after another through an okdownload DownloadSerialQueue and
 * reports on the whole batch to a DownloadCallback carrying a LessonInfoBean. init stores the
 * params and builds and enqueues every task, so it must run before isDownLoading, isFirstTask or
 * getWaitingTaskCount. addCallBack and addInfo should come first as well, because the queue
 * listener reads listener and info. The state field links the listener callbacks with pause():
 * pause() marks it CANCELED, progress clears it and taskEnd records the end cause, which lets
 * isPause and isComplete answer without querying the queue.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.DownloadUtil;
import com.zaldetec.download.TaskEngine;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 *  一个有序队列，按顺序下载一组文件
 */
public class LLSQueueDownLoad implements TaskEngine {

    /**
     * The params passed to init; its dic() is the path that delete removes, and it is passed back
     * in ready callbacks.
     */
    private DownloadParams handler;

    private LessonInfoBean info;

    private DownloadCallback listener;

    private DownloadSerialQueue taskQueue;

    /**
     * One DownloadTask is enqueued per entry, in list order.
     */
    private List<DownloadParams> paramsList ;

    /**
     * CANCELED after pause(), null while bytes are arriving, otherwise the last end cause recorded
     * by taskEnd.
     */
    public EndCause state;

    /**
     * Total length of the task currently running, taken from infoReady, and used as the divisor
     * for progress.
     */
    public long totalLength;

    /**
     * Number of enqueued tasks, used to tell a single-file download from a batch and to compute
     * batch progress.
     */
    public int size;

    @Override
    public boolean delete(String id) {
       // The id argument is ignored; this deletes whatever is at handler.dic(). File.delete
       // returns false for a non-empty directory.
       return new File(handler.dic()).delete();
    }

    @Override
    public boolean isDownLoading() {
        // A working task id of 0 is treated as meaning no task is running.
        return taskQueue.getWorkingTaskId()!=0;
    }

    @Override
    public boolean isPause() {
        // True only from a pause() or a recorded CANCELED end until the next progress callback
        // clears state.
        return state == EndCause.CANCELED;
    }

    @Override
    public boolean ready() {
        // Only notifies the listener and always returns false; start() calls it before resuming.
        if (listener != null) {
            listener.ready(info,handler,null);
        }
        return false;
    }

    public boolean isFirstTask() {
        // Example: with size 3, exactly 2 waiting tasks means only the first task has been taken
        // from the queue.
        return taskQueue.getWaitingTaskCount()==size-1;
    }

    @Override
    public boolean isComplete() {
        return state == EndCause.COMPLETED;
    }

    @Override
    public void addCallBack(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void addInfo(Object value) {
        this.info = (LessonInfoBean) value;
    }

    @Override
    public void init(DownloadParams param,List kps) {
        this.paramsList = kps;
        this.handler = param;
        initTask();
    }

    private void initTask(){
        // These fields belong to one listener that is shared by every task in the queue, so
        // infoReady resets them for each new task.
        taskQueue = new DownloadSerialQueue(new DownloadListener4() {
            long startTime;
            long preOffset;
            long readyTime;
            String readableTotalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                // When a paused batch reconnects, the listener is told it is ready again. listener
                // is not null-checked here, unlike the other callbacks.
                if (state == EndCause.CANCELED) {
                     listener.ready(info,handler,null);
                }
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void infoReady(DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                // preOffset starts at the bytes already on disk, so after resuming from a
                // breakpoint the first speed sample counts only newly downloaded bytes.
                totalLength = info.getTotalLength();
                startTime = System.currentTimeMillis();
                preOffset = info.getTotalOffset();
                readyTime = System.currentTimeMillis();
                readableTotalLength = DownloadUtil.formatSize(totalLength, true);
            }

            @Override
            public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset) {
                String readableOffset = DownloadUtil.formatSize(currentOffset, true);
                // Speed is the bytes received since the previous callback measured against the
                // previous timestamp; both baselines then move forward for the next sample.
                String progressStatus = DownloadUtil.formatSpeed(startTime, currentOffset - preOffset);
                preOffset = currentOffset ;
                startTime = System.currentTimeMillis();
                // A 0 to 1 fraction for the current file only: for example, 5 MB of 20 MB gives
                // 0.25. A totalLength of 0 yields Infinity or NaN.
                float progress = currentOffset/(float)totalLength;
                if (listener!=null) {
                    listener.onProgress(info,progress,readableOffset,readableTotalLength,progressStatus);
                }
                // Clearing state makes isPause and isComplete false while data flows.
                state = null;

            }

            @Override
            public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {

               if (listener!=null) {
                     if (cause == EndCause.CANCELED) {
                         // pause() has already set CANCELED and called onPause, so returning here
                         // avoids a second onPause. It also skips the state update at the end.
                         if (isPause()) {
                             return;
                         }
                         Log.e("queuePause","pause-----"+info.keyPoint+"暂停");
                         listener.onPause(info,null);
                     }
                     else if (cause == EndCause.ERROR) {
                         listener.onError(info,realCause,null);
                         Log.e("queuePause",info.knowledgeName+"错误");
                     }
                     else if (cause == EndCause.COMPLETED) {
                         // The batch completes when it has one task or none are waiting. Otherwise
                         // this passes 1 minus DownloadUtil.ratio(waiting, size) times 100, which
                         // is on a 0 to 100 scale, unlike the 0 to 1 fraction from progress.
                         if (size==1||getWaitingTaskCount()==0) {
                             listener.onCompleted(info,null);
                             Log.e("queuePause",info.knowledgeName+"完成");
                         } else {
                             // Speed here covers the whole finished file, from readyTime to its
                             // full length.
                             String status = DownloadUtil.formatSpeed(readyTime, totalLength);
                             float progress = getWaitingTaskCount();
                             float readyLength = 1- DownloadUtil.ratio(progress,(float) size);
                             listener. onProgress(info,readyLength*100,null,readableTotalLength,status);
                         }
                     }
                     // Only recorded when a listener is set, so with no callback, isComplete and
                     // isPause never change through this path.
                     state = cause;
                 }
            }
        });

        size = paramsList.size();
        for (int i = 0; i <size ; i++) {
            DownloadParams param = paramsList.get(i);
            // setPassIfAlreadyCompleted lets files already fully on disk finish without
            // downloading again, and the 500 ms minimum interval limits how often progress fires.
            DownloadTask task = new DownloadTask.Builder(param.url(), new File(param.parentDic())).setFilename(param.fileName())
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(true)
                    .build();
            taskQueue.enqueue(task);
        }
    }

    public  int getWaitingTaskCount() {
        return taskQueue.getWaitingTaskCount();
    }


    @Override
    public void pause(String id) {
        if (listener!=null) {
            // state is set before the queue is paused, so the CANCELED taskEnd that follows
            // returns early; this happens only when a listener is set.
            state =EndCause.CANCELED;
            listener.onPause(info,null);
        }
        // With no queue yet, this builds and fills one instead of pausing.
        if (taskQueue==null) {
           initTask();
        } else {
            taskQueue.pause();
        }
    }

    @Override
    public void start() {
        // Reports ready first and then resumes the queue; a missing queue is built from
        // paramsList, which must already be set.
        ready();
        if (taskQueue==null) {
            initTask();
        } else {
            taskQueue.resume();
        }
    }
}
