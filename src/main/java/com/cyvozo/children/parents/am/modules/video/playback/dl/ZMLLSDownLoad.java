/*
 * Downloads one lesson in three stages: a json file, then the pictures listed in that json plus
 * the slide URLs, then the single media file. Overall progress is split so the picture stage
 * covers the first picPercent share and the media stage the rest, starting at 50. The state field
 * records READY, LOADING, PAUSE, ERROR or COMPLETE, and the callbacks check it to avoid reporting
 * a pause or completion twice. Callers must call addCallBack, addInfo and init before start,
 * because start and every stage use the listener, info, handler, file and jsonParams.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.zaldetec.download.DownloadUtil;
import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.TaskEngine;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.JsonParams;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.PicParams;
import com.cyvozo.lib_common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * start resumes from the furthest stage that already has a task: the media task, then the picture
 * queue, then the json task.
 */
public class ZMLLSDownLoad implements TaskEngine {
    private File file;
    private DownloadParams handler;
    private DownloadCallback listener;
    private DownloadTask jsonTask;
    private DownloadTask task;
    private LLSQueueDownLoad picQueueTask;
    /**
     * Set only when the json download completes; it allows a 404 on the media file to count as
     * completion.
     */
    private boolean isJsonSuccess;
    private LessonInfoBean info;
    private JsonParams jsonParams;
    /**
     * Public and read through isComplete, isDownLoading and isPause; pause and each callback
     * change it before notifying the listener.
     */
    public int state = DownLoadConstanst.READY;
    public String whiteUrl;
    //总进度中图片下载的权重值
    public float picPercent = 0.5f;
    /**
     * Slide URLs that are added to the picture stage after the json's own picture URLs; the list
     * may be null.
     */
    private List<String> pptUrls;

    public ZMLLSDownLoad(List<String> pptUrls, String whiteUrl) {
        this.pptUrls = pptUrls;
        this.whiteUrl = whiteUrl;
    }

    @Override
    public void addCallBack(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void addInfo(Object t) {
        this.info = (LessonInfoBean) t;
    }

    @Override
    public boolean delete(String id) {
        // handler.dic() is only the media file; the json and pictures share its parentDic, so the
        // whole lesson directory goes.
        return FileUtils.delete(handler.parentDic());
    }

    @Override
    public void init(DownloadParams handler, List urls) {
        // Creates the lesson directory, which the json, the pictures and the media file all share.
        file = new File(handler.parentDic());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The json path comes from the manager singleton's rootDic, so it follows whatever isCach
        // value the manager holds when init runs.
        jsonParams = new JsonParams(ZMDownLoadManager.getInstance().rootUrl(), ZMDownLoadManager.getInstance().rootDic(), handler.id(), DownLoadConstanst.JSON_TYPE, whiteUrl);
        this.handler = handler;
    }

    @Override
    public boolean isComplete() {
        return state == DownLoadConstanst.COMPLETE;
    }

    @Override
    public boolean isDownLoading() {
        return state == DownLoadConstanst.LOADING;
    }

    @Override
    public boolean isPause() {
        return state == DownLoadConstanst.PAUSE;
    }

    @Override
    public void pause(String url) {
        if (null != listener) {
            // The state is set to PAUSE before cancelling, so the CANCELED callback that follows
            // sees isPause and does not report the pause a second time.
            state = DownLoadConstanst.PAUSE;
            listener.onPause(info, null);
        }
        // Only the furthest stage that exists is stopped, because earlier stages have already
        // finished or handed over to it.
        if (null != task) {
            task.cancel();
        } else {
            if (null != picQueueTask) {
                picQueueTask.pause(url);
            } else {
                if (jsonTask != null) {
                    jsonTask.cancel();
                }
            }
        }
    }

    /**
     * Tells the listener the lesson is waiting and always returns false.
     */
    @Override
    public boolean ready() {
        if (null != listener) {
            listener.ready(info, handler, null);
        }
        return false;
    }

    private DownloadTask initTask(DownloadParams params, File file) {
        if (TextUtils.isEmpty(params.url())) {
            return null;
        }
        DownloadTask.Builder builder = new DownloadTask.Builder(params.url(), file);
        builder.setFilename(params.fileName());
        // Progress callbacks come no more than once every 500 ms, and a file that is already
        // complete is not downloaded again, so a restarted stage moves quickly past finished
        // files.
        builder.setMinIntervalMillisCallbackProcess(500);
        builder.setPassIfAlreadyCompleted(true);
        return builder.build();
    }

    @Override
    public void start() {
        // A recording that is still being composed is reported as an error straight away, and no
        // stage starts.
        if (null != info && DownLoadUtil.isVideoCompose(info)) {
            if (null != listener) {
                state = DownLoadConstanst.ERROR;
                listener.onError(info, new Exception("录像正在合成，休息一会再来看吧。"), null);
            }
            return;
        }
        // On the first start, progress is zeroed and the json task is built. A later start instead
        // reports LOADING with the stored progress and a zero speed.
        if (jsonTask == null) {
            info.progress = 0;
            jsonTask = initTask(jsonParams, file);
            ready();
        } else {
            state = DownLoadConstanst.LOADING;
            listener.onProgress(info, info.progress, null, null, "0 K/S");
        }
        // The stage chosen is the one furthest along. If there is not even a json task, because
        // the json URL was empty, the lesson is reported as an error.
        if (null != task) {
            startMp3Mp4Task();
        } else if (null != picQueueTask) {
            picQueueTask.start();
        } else if (null != jsonTask) {
            startJson();
        } else {
            if (null != listener) {
                error();
            }
        }
    }

    private void startJson() {//不管值不值在,json先执行
        // A cancelled json task reports nothing, because pause already notified the listener.
        jsonTask.enqueue(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception e) {
                if (null != listener && cause != EndCause.CANCELED) {
                    if (cause == EndCause.ERROR) {
                        String msg = e.getMessage();
                        if (msg == null) {
                            msg = "exception message is null";
                        }
                        // A 404 means the lesson has no json file, so notNeedJson is set and the
                        // picture stage still runs with the slide URLs.
                        if (msg.contains("404")) {
                            //说明没有json文件,直接开始下载pic
                            info.notNeedJson = true;
                            startOnJsonEnd();
                        } else {
                            if (null != listener) {
                                state = DownLoadConstanst.ERROR;
                                listener.onError(info, e, null);
                            }
                        }
                    } else if (cause == EndCause.COMPLETED) {
                        // Marks the json as done, which changes how a later 404 on the media file
                        // is handled.
                        isJsonSuccess = true;
                        startOnJsonEnd();
                    }
                }
            }
        });
    }

    private void startOnJsonEnd() {//不管值不值在,json执行完成后再执行pic
        // The json file is read on an io thread and the result is handled on the main thread. An
        // empty list, or a failure while reading, goes straight to the media stage.
        Observable.create(new ObservableOnSubscribe<List<DownloadParams>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadParams>> emitter) throws Exception {
                emitter.onNext(getPicParams());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<DownloadParams>>() {
            @Override
            public void accept(List<DownloadParams> params) throws Exception {
                if (!CollectionUtils.isEmpty(params)) {
                    startPicTask(params);
                } else {
                    startMp3Mp4Task();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                startMp3Mp4Task();
            }
        });
    }

    private void startPicTask(List<DownloadParams> params) {
        // Each call builds a new queue, so start can later resume this queue through picQueueTask.
        picQueueTask = new LLSQueueDownLoad();
        picQueueTask.addInfo(info);
        picQueueTask.addCallBack(new ZMDownLoadCallBack() {

            @Override
            public void onCompleted(LessonInfoBean lesson, String msg) {
                super.onCompleted(lesson, msg);

                // The media file starts only after the whole picture queue completes.
                startMp3Mp4Task();//pic及json下载成功后下载mp3或mp4
            }

            @Override
            public void onError(LessonInfoBean lesson, Throwable e, String msg) {
                super.onError(lesson, e, msg);
                // A failed picture does not stop the lesson: once no picture tasks are waiting,
                // the media stage starts anyway.
                if (picQueueTask.getWaitingTaskCount() == 0) {
                    startMp3Mp4Task();
                }
            }

            @Override
            public void onProgress(LessonInfoBean lesson, float progress, String totalLength, String submitSize, String speed) {
                super.onProgress(lesson, progress, totalLength, submitSize, speed);
                // Once the lesson is paused, late progress from the queue is ignored, so the state
                // does not flip back to LOADING.
                if (isPause()) {
                    return;
                }
                state = DownLoadConstanst.LOADING;
                if (null == totalLength && null != listener) {
                    // Only updates whose totalLength is null are passed on. They are scaled as
                    // picPercent times one minus the ratio of waiting tasks to queue size, times
                    // 100, which stays between 0 and 50 at the default weight when that ratio is
                    // between 0 and 1.
                    listener.onProgress(info, picPercent * (1 - DownloadUtil.ratio((float) picQueueTask.getWaitingTaskCount(), (float) picQueueTask.size)) * 100f, null, null, speed);
                }
            }

            @Override
            public void onPause(LessonInfoBean lesson, String msg) {
                super.onPause(lesson, msg);
                // Skipped when this engine is already paused, so the listener hears about the
                // pause only once.
                if (isPause()) {
                    return;
                }
                state = DownLoadConstanst.PAUSE;
                if (null != listener) {
                    listener.onPause(info, msg);
                }
            }

            @Override
            public void ready(LessonInfoBean lesson, DownloadParams params, String msg) {
                super.ready(lesson, params, msg);
            }

        });
        picQueueTask.init(null, params);
    }

    @NonNull
    private List<DownloadParams> getPicParams() {
        // The picture URLs are read from the downloaded json file on disk.
        List<String> urls = DownLoadUtil.getJsonPicUrls(jsonParams.dic());
        if (!CollectionUtils.isEmpty(pptUrls)) {
            // Removing the slide URLs before adding them back leaves each one once, at the end of
            // the list.
            urls.removeAll(pptUrls);
            urls.addAll(pptUrls);
        }
        // File names are made from the merged list and matched to URLs by index, so the two lists
        // must be the same length.
        List<String> picFileNames = DownLoadUtil.getJsonPicFileNames(urls);
        List<DownloadParams> params = new ArrayList<>(picFileNames.size());
        for (int i = 0; i < urls.size(); i++) {
            // Pictures are saved in the same lesson directory as the media file.
            params.add(new PicParams(urls.get(i), handler.parentDic(), handler.id(), picFileNames.get(i), DownLoadConstanst.PIC_TYPE));
        }
        return params;
    }

    private void startMp3Mp4Task() {
        // The media task is built once and reused, so a resume continues the same task.
        if (null == task) {
            task = initTask(handler, file);
        }
        // A null task means the handler has no URL, and the lesson ends as an error.
        if (null == task && null != listener) {
            error();
        } else {
            task.enqueue(new DownloadListener4() {
                // Speed is measured between callbacks from these two values.
                private long preProgressTime;
                private long preOffset;
                private long totalLength;
                private String readableTotalLength;

                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    log("mp3DowLoad", "start---------------------------------------------");
                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {

                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {

                }

                @Override
                public void infoReady(DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                    log("mp3DowLoad", "infoReady---------------------------------------------");
                    // The total length comes from the breakpoint info, so it covers the whole file
                    // even when the download resumes part-way through.
                    totalLength = info.getTotalLength();
                    readableTotalLength = DownloadUtil.formatSize(totalLength, true);
                    preProgressTime = System.currentTimeMillis();
                    // Starting from the bytes already on disk keeps resumed bytes out of the first
                    // speed reading.
                    preOffset = info.getTotalOffset();
                }

                @Override
                public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset) {

                }

                @Override
                public void progress(DownloadTask task, long currentOffset) {
                    String readableOffset = DownloadUtil.formatSize(currentOffset, true);
                    Log.e("getSpeed", handler.id() + "    " + preOffset + "   " + currentOffset + "  " + (currentOffset - preOffset));
                    // Speed is based on the bytes received since the previous callback and the
                    // time of that callback.
                    String speed = DownloadUtil.formatSpeed(preProgressTime, currentOffset - preOffset);
                    preOffset = currentOffset;
                    preProgressTime = System.currentTimeMillis();
                    float progress = (float) currentOffset / totalLength;
                    log("mp3DowLoad", readableOffset);
                    if (null != listener) {
                        // Media progress is mapped onto the upper half: for example, 40% of the
                        // file gives 0.4 × 100 × 0.5 + 50 = 70. The offset is the constant 50,
                        // which equals picPercent × 100 only at the default 0.5.
                        listener.onProgress(info, progress * 100.0f * (1 - picPercent) + 50.0f, readableOffset, readableTotalLength, speed);
                    }
                    state = DownLoadConstanst.LOADING;
                }

                @Override
                public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info) {

                }

                @Override
                public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception e, @NonNull Listener4Assist.Listener4Model model) {
                    if (null != listener) {
                        if (cause == EndCause.CANCELED) {
                            // A cancel caused by pause is already reported, so only a cancel from
                            // somewhere else reports a pause here.
                            if (isPause()) {
                                return;
                            }
                            state = DownLoadConstanst.PAUSE;
                            listener.onPause(info, null);
                            log("mp3DownLoad", "pause---------------------------------------------");
                        } else if (cause == EndCause.ERROR) {
                            String msg = e.getMessage() == null ? "exception message is null" : e.getMessage();
                            log("mp3DownLoad", msg);
                            // If the json downloaded but the media URL returns 404, the lesson has
                            // no media file and is treated as complete at 100%.
                            if (isJsonSuccess && state != DownLoadConstanst.COMPLETE && msg.contains("404")) {
                                //404,但是json下载成功,判断为下载完成
                                state = DownLoadConstanst.COMPLETE;
                                listener.onProgress(info, 100, null, readableTotalLength, null);
                                listener.onCompleted(info, jsonTask.getFile().toString());
                            } else {
                                state = DownLoadConstanst.ERROR;
                                // notNeedMp3 records whether this failure was a 404, then progress
                                // is reset to 0 before the error is reported.
                                info.notNeedMp3 = msg.contains("404");
                                listener.onProgress(info, 0, null, readableTotalLength, null);
                                listener.onError(info, e, null);
                            }
                        } else if (cause == EndCause.COMPLETED && state != DownLoadConstanst.COMPLETE) {
                            // The state guard keeps completion from being reported more than once;
                            // the path passed on is the json file's.
                            state = DownLoadConstanst.COMPLETE;
                            listener.onProgress(info, 100, null, readableTotalLength, null);
                            listener.onCompleted(info, jsonTask.getFile().toString());
                            log("mp3DownLoad", "complete---------------------------------------------");
                        }
                    }
                }
            });
        }
    }

    /**
     * Used when a stage has no URL: the lesson is marked as not needing media, progress is shown
     * as 0 and a parameter error is reported.
     */
    private void error() {
        state = DownLoadConstanst.ERROR;
        info.notNeedMp3 = true;
        info.notNeedMp3 = true;
        listener.onProgress(info, 0, null, null, null);
        listener.onError(info, new Exception("参数异常"), null);
    }

    /**
     * Has an empty body, so every call to log in this class has no effect.
     */
    private void log(String tag, String msg) {
    }

}
