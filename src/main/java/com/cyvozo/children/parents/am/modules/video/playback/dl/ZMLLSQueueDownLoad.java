/*
 * Runs one lesson's download as two chained queues: the picture URLs passed to the constructor are
 * fetched first, then the mp3/mp4 parameters handed to init. Both queues report through the single
 * outer DownloadCallback. Progress is scaled so that pictures cover the first picPercent share and
 * media the rest. init and addInfo must run before start, because getPicParams reads handler and
 * every callback reads info. A picture queue that finishes, or fails with nothing left waiting,
 * hands over to the media queue, so picture failures do not stop the media phase.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.DownloadUtil;
import com.zaldetec.download.TaskEngine;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.PicParams;
import com.cyvozo.lib_common.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是一个ppt/queue的混合体，如果是纯视频，与下载队列一样，而且支持暂停输出
 */
public class ZMLLSQueueDownLoad implements TaskEngine{
    private String TAG = "ZMLLSQueueDownLoad";
    private LessonInfoBean info;
    private DownloadCallback listener;
    private DownloadParams handler;

    private List<String> pptUrls;

    private List<DownloadParams> mp3Mp4Params;
    private LLSQueueDownLoad pptTask;

    private LLSQueueDownLoad mp3Mp4Task;
    private File file;

    // 8 = paused, 16 = downloading, 32 = error, 64 = complete
    public int state = DownLoadConstanst.READY;
    /**
     * Fraction of the overall 0–100 progress given to pictures. With 0.1, the picture formula
     * reports at most 10 and the media formula multiplies by 0.9, so it reports at most 90 before
     * onCompleted sends 100.
     */
    public float picPercent = 0.1f;

    public ZMLLSQueueDownLoad(List<String> pptUrls) {
        this.pptUrls = pptUrls;
    }

    @NonNull
    private List<DownloadParams> getPicParams() {
        // Returns null rather than an empty list when there are no picture URLs; startPptTask
        // treats null as no picture phase.
        if (CollectionUtils.isEmpty(pptUrls)) {
            return null;
        }
        // File names are read by index alongside pptUrls, so there must be at least one name per
        // URL. Each PicParams takes parentDic and id from handler, which init sets.
        List<String> jsonPicFileNames = DownLoadUtil.getJsonPicFileNames(pptUrls);
        List<DownloadParams> params = new ArrayList<>(jsonPicFileNames.size());

        for (int i = 0; i < pptUrls.size(); i++) {
            params.add(new PicParams(pptUrls.get(i), handler.parentDic(), handler.id(), jsonPicFileNames.get(i), DownLoadConstanst.PIC_TYPE));
        }
        return params;
    }

    @Override
    public void start() {
        // A lesson still being composed fails at once with state ERROR, but only when a listener
        // is attached; without one, start just returns and the state is unchanged.
        if (info != null && DownLoadUtil.isVideoCompose(info)) {
            if (listener != null) {
                state = DownLoadConstanst.ERROR;
                listener.onError(info, new Exception("录像正在合成，休息一会再来看吧。"), null);
            }
            return;
        }
        // Resuming a paused lesson that already has progress re-reports that progress with zero
        // speed instead of signalling ready again.
        if (info.state == DownLoadConstanst.PAUSE && info.progress > 0) {
            if (listener != null) {
                state = DownLoadConstanst.LOADING;
                listener.onProgress(info, info.progress, null, null, "0 K/S");
            }
        } else {
            ready();
        }
        // The picture queue is built only once and is kept on a repeat start. It stays null when
        // there are no picture URLs.
        if (pptTask == null) {
            startPptTask();
        }
        // An existing media queue means the picture phase has already handed over, so only media
        // is started. Otherwise the picture queue starts, and if neither queue exists the media
        // queue is built directly.
        if (mp3Mp4Task != null) {
            mp3Mp4Task.start();
        } else if (pptTask != null) {
            pptTask.start();
        } else {
            startMp3Mp4Task();
        }
    }

    @Override
    public boolean ready() {
        if (listener != null) {
            listener.ready(info, handler, null);
        }
        return false;
    }

    @Override
    public boolean delete(String msg) {
        // handler.dic() is only the first media file; the lesson directory (parentDic) is removed
        // together with every file it holds.
        return FileUtils.delete(handler.parentDic());
    }

    @Override
    public boolean isDownLoading() {
        return state == DownLoadConstanst.LOADING;
    }

    @Override
    public boolean isComplete() {
        return state == DownLoadConstanst.COMPLETE;
    }

    @Override
    public boolean isPause() {
        return state == DownLoadConstanst.PAUSE;
    }

    @Override
    public void init(DownloadParams params, List mp3Mp4Params) {
        file = new File(params.parentDic());
        if (!file.exists()) {
            file.mkdirs();
        }
        this.mp3Mp4Params = mp3Mp4Params;
        this.handler = params;
    }

    @Override
    public void addInfo(Object info) {
        // The cast throws ClassCastException for anything other than a LessonInfoBean.
        this.info = (LessonInfoBean) info;
    }

    @Override
    public void addCallBack(DownloadCallback callback) {
        this.listener = callback;
    }

    @Override
    public void pause(String msg) {
        // The inner callbacks' onPause overrides only call super, so the pause is reported here
        // when a queue exists, or by the last branch when none does. state changes to PAUSE only
        // when a listener is attached.
        if (listener != null) {
            state = DownLoadConstanst.PAUSE;
            if (mp3Mp4Task != null || pptTask != null) {
                listener.onPause(info, null);
            }
        }
        // Only the active queue is paused: once the media queue exists, the picture queue has
        // already finished or failed.
        if (mp3Mp4Task != null) {
            mp3Mp4Task.pause(null);
        } else if (pptTask != null) {
            pptTask.pause(msg);
        } else if (listener != null) {
            listener.onPause(info, null);
        }
    }

    private void startMp3Mp4Task() {
        // With no media params the lesson ends in ERROR. The notNeedMp3 and notNeedJson flags and
        // the callbacks are applied only when a listener is present.
        if (CollectionUtils.isEmpty(mp3Mp4Params)) {
            state = DownLoadConstanst.ERROR;
            if (listener != null) {
                info.notNeedMp3 = true;
                info.notNeedJson = true;
                listener.onProgress(info, 0, null, null, null);
                listener.onError(info, new Exception("视频飞走了"), null);
            }
            return;
        }
        mp3Mp4Task = new LLSQueueDownLoad();
        mp3Mp4Task.addInfo(info);
        mp3Mp4Task.addCallBack(new ZMDownLoadCallBack() {
            @Override
            public void ready(LessonInfoBean item, DownloadParams params, String msg) {
                // Forwards the outer handler rather than the queue's own params, so listeners see
                // the lesson-level parameters.
                super.ready(item, params, msg);
                if (listener != null) {
                    listener.ready(item, handler, msg);
                }
            }

            @Override
            public void onProgress(LessonInfoBean item, float progress, String code, String sp, String speedStr) {
                super.onProgress(item, progress, code, sp, speedStr);
                state = DownLoadConstanst.LOADING;
                // Media reports are forwarded only when code is non-null, the opposite of the
                // picture queue's check. If ratio returns 0.5, this gives 0.9 × 0.5 × 100 = 45.
                if (code != null && listener != null) {
                    listener.onProgress(info, (1 - picPercent) * (1 - DownloadUtil.ratio(mp3Mp4Task.getWaitingTaskCount(), mp3Mp4Task.size)) * 100, null, null, speedStr);
                }
            }

            @Override
            public void onPause(LessonInfoBean item, String msg) {
                super.onPause(item, msg);
            }

            @Override
            public void onCompleted(LessonInfoBean item, String msg) {
                super.onCompleted(item, msg);
                state = DownLoadConstanst.COMPLETE;
                if (listener != null) {
                    listener.onProgress(info, 100, null, null, null);
                    listener.onCompleted(info, null);
                }
            }

            @Override
            public void onError(LessonInfoBean item, Throwable throwable, String msg) {
                super.onError(item, throwable, msg);
                // A single-file failure is absorbed while other media tasks still wait; the error
                // is reported only once nothing is left waiting.
                if (mp3Mp4Task.getWaitingTaskCount() == 0) {
                    state = DownLoadConstanst.ERROR;
                    if (listener != null) {
                        listener.onProgress(info, 0, null, null, null);
                        listener.onError(info, throwable, null);
                    }
                }
            }
        });
        // The first media params also serve as the queue's handler; the list is known to be
        // non-empty here.
        mp3Mp4Task.init(mp3Mp4Params.get(0), mp3Mp4Params);
    }

    private void startPptTask() {
        List<DownloadParams> picParams = getPicParams();
        if (picParams == null) {
            return;
        }
        pptTask = new LLSQueueDownLoad();
        pptTask.addInfo(info);
        pptTask.addCallBack(new ZMDownLoadCallBack() {
            @Override
            public void ready(LessonInfoBean item, DownloadParams params, String msg) {
                super.ready(item, params, msg);
            }

            @Override
            public void onProgress(LessonInfoBean item, float progress, String code, String sp, String speedStr) {
                super.onProgress(item, progress, code, sp, speedStr);
                state = DownLoadConstanst.LOADING;
                // Picture progress is forwarded only when code is null and is scaled into the
                // first picPercent share. With 0.1 and a ratio of 0.5, this gives 0.1 × 0.5 × 100
                // = 5.
                if (code == null) {
                    if (listener != null) {
                        listener.onProgress(info, picPercent * (1 - DownloadUtil.ratio(pptTask.getWaitingTaskCount(), pptTask.size)) * 100, null, null, speedStr);
                    }
                }
            }

            @Override
            public void onPause(LessonInfoBean item, String msg) {
                super.onPause(item, msg);
            }

            @Override
            public void onCompleted(LessonInfoBean item, String msg) {
                super.onCompleted(item, msg);
                startMp3Mp4Task();
            }

            @Override
            public void onError(LessonInfoBean item, Throwable throwable, String msg) {
                super.onError(item, throwable, msg);
                // A picture failure also hands over to media once no picture task is waiting, so
                // the lesson continues without the failed images.
                if (pptTask.getWaitingTaskCount() == 0) {
                    startMp3Mp4Task();
                }
            }
        });
        // Only builds and initialises the queue; start decides whether to start it.
        pptTask.init(picParams.get(0), picParams);


    }
}
