/*
 * Manages lesson downloads as a single shared instance on top of the generic DownloadManager, and
 * stores each lesson's progress on its LessonInfoBean record. Start requests go through a
 * storage-permission request the first time, then into startHasPermission. That method chooses the
 * URL form by file type and keeps the engine when the download is a cache download. The engine
 * callbacks ready, onProgress, onCompleted, onPause and onError set the lesson's state and return
 * a status text paired with the uid, and update writes the lesson to the database. The isCach
 * flag, set by the most recent startHasPermission or getParams call, decides which root directory
 * rootDic returns.
 */
package com.cyvozo.children.parents.am.modules.video.playback.dl;

import android.Manifest;

import com.blankj.utilcode.util.ToastUtils;
import com.zaldetec.download.DownloadCallback;
import com.zaldetec.download.DownloadEngine;
import com.zaldetec.download.DownloadManager;
import com.zaldetec.download.DownloadParams;
import com.zaldetec.download.Dispatcher;
import com.cyvozo.children.parents.am.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.database.LessonInfoBeanDbUtil;
import com.cyvozo.children.parents.am.db.entity.LessonInfoBean;
import com.cyvozo.children.parents.am.modules.video.playback.AppConstants;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.JsonParams;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.TCYMP3ParamsFratory;
import com.cyvozo.children.parents.am.modules.video.playback.dl.params.TencentMP4ParamsFratory;
import com.cyvozo.lib_common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lesson-specific hooks for the generic manager: this class sets the directory, the file-type
 * factories, the engine choice and the lesson state changes.
 */
public class ZMDownLoadManager extends DownloadManager<LessonInfoBean> {
    /**
     * Set to true once startHasPermission runs; while it stays true, later starts skip the
     * permission request, and startAll clears it again at the end of a batch.
     */
    private boolean isDownload;
    /**
     * Read by rootDic, so it must be set before any engine or params are built for a download.
     */
    private boolean isCach;
    /**
     * Held only for cache downloads so that delete can cancel that engine. Normal downloads leave
     * it untouched.
     */
    DownloadEngine cachEngine;
    private String cachUid;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ZMDownLoadManager mInstance;

    public static ZMDownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (ZMDownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new ZMDownLoadManager();
                    // Runs only when a new instance is created, including after cancelAll clears
                    // the singleton, so stored lesson states are reset once for each manager
                    // lifetime.
                    LessonInfoBeanDbUtil.resetLessonStates();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void deleteAll(List<LessonInfoBean> infos) {

    }

    @Override
    public Dispatcher initDispatch() {
        return new ZMDispatcher();
    }

    @Override
    public String rootUrl() {
        return "https://media-store.example/";
    }

    @Override
    public String rootDic() {
        // The cache and normal downloads use separate root directories; the result depends on
        // whichever caller last set isCach.
        return isCach ? AppConstants.getSubjectCacheDic : AppConstants.getSubjectDic;//根目录
    }

    @Override
    public void cancelAll() {
        super.cancelAll();
        // Clearing the singleton makes the next getInstance build a fresh manager and reset the
        // stored lesson states again.
        mInstance = null;
    }

    @Override
    public DownloadParams.ParamsFactory[] fractories() {
        return new DownloadParams.ParamsFactory[]{
                new SWMP4ParamsFratory(), new TencentMP4ParamsFratory(), new SWMP3ParamsFratory(), new TCYMP3ParamsFratory()
        };
    }

    /**
     * Toggles a lesson by its current state: a paused lesson resumes, a lesson that is loading or
     * ready is paused, and an errored lesson restarts. A null lesson or any other state does
     * nothing.
     */
    public void clickSingle(LessonInfoBean lesson, DownloadCallback callBack) {
        if (null == lesson) {
            return;
        }
        switch (lesson.state) {
            case DownLoadConstanst.PAUSE://暂停
                start(lesson, callBack, null);
                break;
            case DownLoadConstanst.LOADING: //下载中
            case DownLoadConstanst.READY://准备中
                pause(lesson.uid);
                break;
            case DownLoadConstanst.ERROR://错误
                // When the recording is still being composed, a restart would only fail again, so
                // the user sees a toast and no download starts.
                if (DownLoadUtil.isVideoCompose(lesson)) {
                    ToastUtils.showShort("录像正在合成，休息一会再来看吧。");
                } else {
                    start(lesson, callBack, null);
                }
                break;
            default:
                break;
        }
    }

    public void clickSingle(LessonInfoBean lesson) {
        clickSingle(lesson, null);
    }

    @Override
    public void pause(LessonInfoBean lesson) {
        if (null != lesson) {
            pause(lesson.getUid());
        }
    }

    /**
     * Gathers the slide URLs from every course doc of type 1 that has contents. pptUrls stays null
     * when the lesson has no docs. TENCETN_MP4_TYPE files get the queue engine, and every other
     * file type gets the staged ZMLLSDownLoad engine.
     */
    @Override
    protected DownloadEngine.EngineBuilder initDownLoadEngine(LessonInfoBean bean, String uid, List fileUrls, String id, int fileType, String whiteUrl) {

        List<String> pptUrls = null;
        List<CourseBackPlayBean.CourseDocBean> courseDocBeanList = bean.getCourseDoc();
        if (!CollectionUtils.isEmpty(courseDocBeanList)) {
            pptUrls = new ArrayList<>(courseDocBeanList.size());
            for (CourseBackPlayBean.CourseDocBean courseDocBean : courseDocBeanList) {
                if (courseDocBean.getType() == 1 && null != courseDocBean.getPptDocContents()) {
                    pptUrls.addAll(courseDocBean.getPptDocContents());
                }
            }
        }
        return new DownloadEngine.EngineBuilder().uid(uid).urls(fileUrls).id(id).fileType(fileType).dic(rootDic()).url(rootUrl()).engine(fileType != DownLoadConstanst.TENCETN_MP4_TYPE ? new ZMLLSDownLoad(pptUrls, whiteUrl) : new ZMLLSQueueDownLoad(pptUrls));
    }

    /**
     * Resets progress and records the lesson's directory in lesson.url, so the stored record
     * points at where its files will go.
     */
    @Override
    public String[] ready(LessonInfoBean lesson, DownloadParams params) {
        lesson.state = DownLoadConstanst.READY;
        lesson.progress = 0;
        lesson.url = params.parentDic();
        return new String[]{"等待中", lesson.getUid()};
    }

    @Override
    public String[] onProgress(LessonInfoBean lesson, float progress, String totalLength) {
        lesson.state = DownLoadConstanst.LOADING;
        lesson.progress = progress;
        lesson.totalSize = totalLength;
        return new String[]{null, lesson.getUid()};
    }

    @Override
    public String[] onCompleted(LessonInfoBean lesson, String dic) {
        lesson.state = DownLoadConstanst.COMPLETE;
        return new String[]{"已下载", lesson.getUid()};
    }

    @Override
    public String[] onPause(LessonInfoBean lesson) {
        lesson.state = DownLoadConstanst.PAUSE;
        return new String[]{"已暂停", lesson.getUid()};
    }

    @Override
    public String[] onError(LessonInfoBean lesson, Throwable e) {
        lesson.state = DownLoadConstanst.ERROR;
        return new String[]{"下载失败", lesson.getUid()};
    }

    @Override
    public void update(LessonInfoBean lesson) {
        LessonInfoBeanDbUtil.saveLesson(lesson);
    }

    @Override
    public void delete(LessonInfoBean lesson) {
        // The database row is removed first, then the base class deletes by uid.
        LessonInfoBeanDbUtil.deleteLesson(lesson);
        delete(lesson.getUid());
        if (cachEngine != null) {
            // The cache engine is cancelled for this uid whatever the uid is, but the cache
            // references are dropped only when they belong to this same lesson.
            cachEngine.cancel(lesson.getUid());
            if (cachUid != null && cachUid.equals(lesson.getUid())) {
                cachEngine = null;
                cachUid = null;
            }
        }
    }

    @Override
    public void start(LessonInfoBean lesson) {
        start(lesson, null, null);
    }


    @Override
    public void start(LessonInfoBean lesson, DownloadCallback callBack, String whiteUrl) {
        start(lesson, false, System.currentTimeMillis(), null, callBack, whiteUrl);
    }

    /**
     * Gives each lesson a start time one millisecond later than the one before, so a batch keeps
     * its list order; for example, a start time of 1000 gives 1000, 1001 and 1002. The time only
     * takes effect where a lesson's startLoadTime is still 0.
     */
    @Override
    public boolean startAll(List<LessonInfoBean> infos, StartAllCallback startCallback, String whiteUrl) {
        if (!CollectionUtils.isEmpty(infos)) {
            long startTime = System.currentTimeMillis();
            for (LessonInfoBean lesson : infos) {
                start(lesson, false, startTime++, startCallback, null, whiteUrl);
                // If the first start did not reach startHasPermission right away, the permission
                // step is still pending or was refused, so the batch stops and returns false.
                if (!isDownload) {
                    return false;
                }
            }
        }
        // Clearing the flag makes the next start go through the permission request again.
        isDownload = false;
        return true;
    }

    /**
     * 全部开始或暂停
     */
    public void startAllOrPause(List<LessonInfoBean> lessons, boolean start) {
        // For a pause, every lesson is marked PAUSE before pauseAll runs, so the in-memory records
        // already show the paused state.
        if (start) {
            startAll(lessons, null, null);
        } else {
            for (LessonInfoBean lessonInfo : lessons) {
                lessonInfo.state = DownLoadConstanst.PAUSE;
            }
            pauseAll();
        }
    }

    /**
     * Builds a temporary lesson record from the raw values and starts it as a cache download, so
     * the files go to the cache directory and the engine is kept for delete.
     */
    public void start(String id, int fileType, ArrayList<String> url, DownloadCallback callBack, String whiteUrl) {
        LessonInfoBean lessonInfoBean = new LessonInfoBean();
        lessonInfoBean.uid = id;
        lessonInfoBean.fileType = fileType;
        lessonInfoBean.fileUrl = url;
        lessonInfoBean.clientState = "3";
        start(lessonInfoBean, true, System.currentTimeMillis(), null, callBack, whiteUrl);
    }

    /**
     * The permission request runs only while isDownload is false; otherwise the download starts at
     * once.
     */
    public void start(LessonInfoBean lesson, boolean cach, long startTime, StartAllCallback startCallback, DownloadCallback callBack, String whiteUrl) {
        if (!isDownload) {
            new ZMPermission() {

                @Override
                public void download() {
                    startHasPermission(cach, lesson, startTime, callBack, whiteUrl);
                }

            }.requestPermissionAndNet(startCallback, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            startHasPermission(cach, lesson, startTime, callBack, whiteUrl);
        }
    }

    private void startHasPermission(boolean cach, LessonInfoBean lesson, long startTime, DownloadCallback callBack, String whiteUrl) {
        // isCach is set before the engine is built, so rootDic resolves to the right directory for
        // this download.
        isDownload = true;
        isCach = cach;
        if (null != lesson) {
            lesson.state = DownLoadConstanst.READY;
            // An existing startLoadTime is kept, so a resumed lesson keeps its original place in
            // the order.
            if (lesson.startLoadTime == 0) {
                lesson.startLoadTime = startTime;
            }

            DownloadEngine engine;
            // TENCETN_MP4_TYPE passes the whole URL list, while other types pass only the first
            // URL, or null when the list is empty. Both paths pass the inverse of cach to the base
            // start.
            if (lesson.fileType == DownLoadConstanst.TENCETN_MP4_TYPE) {
                engine = start(null, lesson.fileUrl, lesson.uid, lesson.fileType, lesson.startLoadTime, lesson, !cach, callBack, whiteUrl);
            } else {
                engine = start(CollectionUtils.isEmpty(lesson.getFileUrl()) ? null : lesson.getFileUrl().get(0), null, lesson.uid, lesson.fileType, lesson.startLoadTime, lesson, !cach, callBack, whiteUrl);
            }
            // Only cache downloads are remembered, so delete can cancel them later.
            if (cach) {
                cachEngine = engine;
                cachUid = lesson.uid;
            }
        }
    }

    /**
     * @param isCach 是否是需要缓存的下载队列
     */
    public List<DownloadParams> getParams(String id, boolean isCach, List<String> urls, int fileType, String whiteUrl) {
        // Sets the shared flag as a side effect, so rootDic returns the chosen directory both here
        // and in later calls.
        this.isCach = isCach;
        List<DownloadParams> pp = new ArrayList<>();
        // Other file types get a JsonParams entry first, which matches the json-first order of the
        // staged engine.
        if (fileType != DownLoadConstanst.TENCETN_MP4_TYPE) {
            JsonParams params = new JsonParams(rootUrl(), rootDic(), id, DownLoadConstanst.JSON_TYPE, whiteUrl);
            pp.add(params);
        }
        DownloadEngine.EngineBuilder engineBuilder = new DownloadEngine.EngineBuilder().id(id).urls(urls).fileType(fileType).dic(rootDic()).url(rootUrl());
        for (DownloadParams.ParamsFactory fc : this.fractories) {
            engineBuilder.addFactory(fc);
        }
        DownloadEngine engine = engineBuilder.build();
        // For TENCETN_MP4_TYPE, the engine's own params list is returned as it stands when it
        // exists; otherwise the single engine params is added.
        if (fileType == DownLoadConstanst.TENCETN_MP4_TYPE) {
            List<DownloadParams> paramList = engine.paramList;
            if (null != paramList) {
                return paramList;
            }
        }
        pp.add(engine.params);
        return pp;
    }

}
