/*
 * Coordinates courseware downloads for an online classroom through one shared instance: callers
 * build the loading UI with initCoursewareLoading and setParentView, then pass a courseware list
 * to startDownLoadInit. The list is filtered against download and unzip statuses kept as JSON in
 * SharedPreferences. The remaining files are then checked for storage space and network and
 * fetched one after another through GameDownLoadManager. Each finished file is unzipped if it is a
 * zip, checked with LocalMD5Check and counted; once every file is counted, showDownloadEnd reports
 * through the RetryCallBack. Failures go through showDownloadFail, whose error count decides what
 * the retry button does next.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.cyvozo.children.parents.am.R;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.UrlUtils;
import com.cyvozo.children.parents.am.util.UserInfoStore;
import com.cyvozo.children.parents.am.utils.events.FullLinkHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomLocalDownloadUiHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ZipUtils;
import com.cyvozo.children.parents.am.modules.video.signal.statistics.NetUtils;
import com.cyvozo.lib_common.util.FileUtils2;

import app.local.statistics.DownloadStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线教室 根据数据操作 课件下载dialog
 */
public class LocalDialogManager {


    /**
     * Courseware still to be fetched. startDownload replaces it with only the entries not yet
     * complete. The end, error and destroy paths set it to null, which makes the retry button call
     * RetryCallBack.retry instead of downloading again.
     */
    private List<GameCoursewareBean> mGameCoursewares;
    private ClassRoomLocalDownloadUiHelper mDownloadLoadingHelper;
    /**
     * Name of the private preferences file that holds both status maps below.
     */
    public static final String SP_NAME_DOWNLOAD = "SP_NAME_DOWNLOAD";
    private ViewGroup mParentView;
    private LocalMD5Check localMD5Check;
    private Activity mActivity;
    /**
     * Preference key for the map from game ID to download status; isComplete treats an entry as
     * done only when it equals the COMPLETED status name.
     */
    public static final String KEY_DOWNLOAD_GAME_STATUS = "KEY_DOWNLOAD_GAME_STATUS";
    /**
     * Preference key for the map from game ID to unzip result, written as either SUCCESS or ERROR.
     */
    public static final String KEY_DOWNLOAD_GAME_ZIP = "KEY_DOWNLOAD_GAME_ZIP";
    /**
     * Only ever written, with null, by putOldHashMapData when cleanYesterdayData runs.
     */
    @Deprecated
    public static final String KEY_DOWNLOAD_LOAD_STATUS = "KEY_DOWNLOAD_LOAD_STATUS";

    /**
     * Overall percent from the last progress callback; startDownLoadInit resets it to 0.
     */
    private int currentProgress;

    private LocalDialogManager() {
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LocalDialogManager instance;

    /**
     * Lazily creates the one shared manager; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static LocalDialogManager getInstance() {
        if (instance == null) {
            synchronized (LocalDialogManager.class) {
                if (instance == null) {
                    instance = new LocalDialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * UI style. 1 runs a virtual progress bar when nothing needs downloading, and 2 shows the
     * change-courseware loading with a translucent background. Any other value skips the virtual
     * progress and ends the session at once.
     */
    private int mLocalManagerType = 1;


    /**
     * Records download events and timings; its download type follows mLocalManagerType through
     * setLocalManagerType.
     */
    private DownloadStatistics mDownloadStatistics = new DownloadStatistics();

    /**
     * 初始化课件下载loading
     */
    public LocalDialogManager initCoursewareLoading(Activity mActivity, final int type) {
        // mType is refreshed on every call, but the helper and its listener are built only once.
        // The type captured by the listener therefore stays the one from the first call until
        // onDestroy drops the helper.
        mType = type;
        this.mActivity = mActivity;
        if (mDownloadLoadingHelper == null) {
            mDownloadLoadingHelper = new ClassRoomLocalDownloadUiHelper(mActivity, type);
            mDownloadLoadingHelper.setOnActionListener(new ClassRoomLocalDownloadUiHelper.ActionListener() {
                @Override
                public void onCancelDownloadClick(View view) {
                    // Cancelling stops every download and ends with aiRetry off, so even an AI
                    // class shows the success state and goes to btnJoinRoom.
                    cancelAllTask();
                    aiRetry = false;
                    showDownloadEnd(true);
                }

                @Override
                public void onReDownloadClick(View view) {

                    // After the first failure, or always when the UI type is 6, the button tries
                    // again: it downloads the remaining courseware if any, or otherwise asks the
                    // callback to refetch the list. After the second failure it gives up and ends
                    // with aiRetry off. Other counts do nothing.
                    if (onGameNetErrorCount == 1 || type == 6) {
                        if (type == 6 && mRetryCallBack != null) {
                            mRetryCallBack.courseLoadingBegin();
                        }
                        if (mGameCoursewares != null && !mGameCoursewares.isEmpty()) {

                            startDownloadJudge();
                        } else {
                            if (mRetryCallBack != null) {
                                mRetryCallBack.retry();
                            }
                        }
                    } else if (onGameNetErrorCount == 2) {
                        aiRetry = false;
                        showDownloadEnd(true);
                    }

                }

                @Override
                public void onVirtualProgressEnd(int progress) {
                    // Fires when the fake progress from doVirtualProgress finishes; it ends the
                    // session with the flag false.
                    showDownloadEnd(false);
                }
            });
        }
        return instance;
    }

    /**
     * Classroom type from initCoursewareLoading: 7 marks an AI class and 8 a real class; other
     * values take neither branch.
     */
    private int mType;

    private boolean isAiClass() {
        return mType == 7;
    }

    private boolean isRealClass() {
        return mType == 8;
    }

    /**
     * 设置显示的viewGroup 先清除parentView中已有的view
     */
    public LocalDialogManager setParentView(ViewGroup parentView) {
        // The old parent is emptied first so the loading view is not left in it. The helper must
        // already exist from initCoursewareLoading, or it never learns the new parent.
        clearParentView();
        this.mParentView = parentView;
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.setParentView(mParentView);
        }
        return instance;
    }

    public void clearParentView() {
        if (mParentView != null) {
            if (mParentView.getChildCount() > 0) {
                View view = mParentView.getChildAt(0);
                view.setVisibility(View.GONE);
            }
            mParentView.removeAllViews();
        }
    }

    /**
     * 设置UI样式类型 同时记录到下载统计
     */
    public LocalDialogManager setLocalManagerType(int localManagerType) {
        mLocalManagerType = localManagerType;
        mDownloadStatistics.setDownloadType(mLocalManagerType);
        return instance;
    }

    /**
     * 中断下载并释放资源
     */
    public void onDestroy() {
        //清除当前下载队列
        GameDownLoadManager.getInstance().clearAllTask();
        // Resets all session state, including the retry flag and error count, so the next
        // classroom starts fresh on the shared instance. The helper is dismissed and dropped, so
        // the next initCoursewareLoading builds a new one for the new activity.
        mGameCoursewares = null;
        mRetryCallBack = null;
        mParentView = null;
        mActivity = null;
        aiRetry = true;
        onGameNetErrorCount = 0;
        releaseMD5Check();
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.dismiss();
            mDownloadLoadingHelper = null;
        }
    }

    /**
     * Joins game IDs with commas and no trailing comma; for example, IDs a, b and c give a,b,c. A
     * null or empty list gives an empty string. The result is the payload of several statistics
     * events.
     */
    public static String getGameIds(List<GameCoursewareBean> coursewares) {
        if (coursewares != null && !coursewares.isEmpty()) {
            StringBuilder gameIds = new StringBuilder();
            for (int i = 0; i < coursewares.size(); i++) {
                GameCoursewareBean coursewareBean = coursewares.get(i);
                if (i == coursewares.size() - 1) {
                    gameIds.append(coursewareBean.getGameId());
                } else {
                    gameIds.append(coursewareBean.getGameId()).append(",");
                }
            }
            return gameIds.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the version of the first courseware whose game ID equals gameId, skipping null
     * entries. It returns an empty string when nothing matches or an input is null or empty.
     */
    public static String getGameVersion(List<GameCoursewareBean> coursewares, String gameId) {
        if (coursewares != null && !coursewares.isEmpty() && !TextUtils.isEmpty(gameId)) {
            for (GameCoursewareBean courseware : coursewares) {
                if (courseware != null) {
                    if (gameId.equals(courseware.getGameId())) {
                        return courseware.getVersion();
                    }
                }
            }
        }

        return "";
    }

    /**
     * Shared by the cancel, unzip, MD5 and error paths to stop the whole serial queue.
     */
    private void cancelAllTask() {
        GameDownLoadManager.getInstance().cancelAllDownload();
    }


    /**
     * Private-mode preferences file shared by both status maps.
     */
    public SharedPreferences getDownloadPreferences(Context mContext) {
        return mContext.getSharedPreferences(SP_NAME_DOWNLOAD, Context.MODE_PRIVATE);
    }

    /**
     * Read-modify-write of the whole status map, keyed by the task tag, which the download code
     * also reads as the game ID. A repeated tag overwrites the earlier status.
     */
    private void saveDownloadInfo(Context mContext, BaseDownloadTask downloadTask, String status) {
        Map<String, String> map = getHashMapData(mContext);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(downloadTask.getTag().toString(), status);
        putHashMapData(mContext, map);
    }

    /**
     * Same pattern for the unzip map; the whole JSON string is rewritten on every save.
     */
    private void saveZipInfo(Context mContext, BaseDownloadTask downloadTask, String status) {
        Map<String, String> map = getZipHashMapData(mContext);
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(downloadTask.getTag().toString(), status);
        putZipHashMapData(mContext, map);
    }

    //先把老方案的缓存数据删除
    public void putOldHashMapData(Context mContext, Map<String, String> map) {
        // Only a null map does anything: it erases the deprecated key. A non-null map is ignored
        // and nothing is committed.
        SharedPreferences mPreferences = getDownloadPreferences(mContext);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        if (map == null) {
            mEditor.putString(KEY_DOWNLOAD_LOAD_STATUS, null);
            mEditor.commit();
        }
    }

    /**
     * 清除前一天的游戏记录
     *
     * @param mContext
     */
    public static void cleanYesterdayData(Context mContext) {
        // Erases the deprecated key, then drops every key in the list returned by
        // GameFileUtils.clearDayGameFile from both maps. It returns early when the list or either
        // map is empty, so the zip map is not pruned when the status map is empty.
        getInstance().putOldHashMapData(mContext, null);
        List<String> yesGameMd5List = GameFileUtils.clearDayGameFile(mContext);
        if (yesGameMd5List == null || yesGameMd5List.isEmpty()) {
            return;
        }
        Map<String, String> md5List = getInstance().getHashMapData(mContext);
        if (md5List == null || md5List.isEmpty()) {
            return;
        }
        Map<String, String> md5ZipList = getInstance().getZipHashMapData(mContext);
        if (md5ZipList == null || md5ZipList.isEmpty()) {
            return;
        }

        for (String yesGameMd5 : yesGameMd5List) {
            md5List.remove(yesGameMd5);
            md5ZipList.remove(yesGameMd5);
        }

        // Both maps are written back in full after the removals.
        getInstance().putHashMapData(mContext, md5List);
        getInstance().putZipHashMapData(mContext, md5ZipList);

    }

    public static void clearAllData(Context mContext) {
        //停止所有课件下载
        GameDownLoadManager.getInstance().cancelAllDownload();
        //清除缓存记录
        getInstance().putHashMapData(mContext, null);
        getInstance().putZipHashMapData(mContext, null);
    }

    /**
     * True only when the stored status for this key is the COMPLETED status name. A null key, no
     * stored map or any other status gives false.
     */
    public boolean isComplete(Context mContext, String md5) {
        Map<String, String> map = getHashMapData(mContext);
        if (map != null && md5 != null) {
            String status = map.get(md5);
            if (!TextUtils.isEmpty(status) && (StatusUtil.Status.COMPLETED).toString().equals(status)) {
                return true;
            }
        }
        return false;
    }

    /**
     * zip解压是否成功
     *
     * @param mContext
     * @param gmid
     * @return
     */
    public boolean isZipSuccess(Context mContext, String gmid) {
        // True only for the exact string SUCCESS, which saveZipInfo writes after an unzip.
        Map<String, String> mapZip = getZipHashMapData(mContext);
        if (mapZip != null && gmid != null) {
            String status = mapZip.get(gmid);
            if (!TextUtils.isEmpty(status) && "SUCCESS".equals(status)) {
                return true;
            }
        }
        return false;
    }

    public Map<String, String> getZipHashMapData(Context mContext) {
        return getHashMapData(mContext, KEY_DOWNLOAD_GAME_ZIP);
    }

    public void putZipHashMapData(Context mContext, Map<String, String> datas) {
        putHashMapData(mContext, datas, KEY_DOWNLOAD_GAME_ZIP);
    }

    public Map<String, String> getHashMapData(Context mContext) {
        return getHashMapData(mContext, KEY_DOWNLOAD_GAME_STATUS);
    }

    /**
     * Parses the stored JSON array and merges the keys of every object in it into one map. An
     * absent or empty string gives null rather than an empty map, which is why callers check for
     * null. On bad JSON the error is printed and the entries read so far are returned.
     */
    public Map<String, String> getHashMapData(Context mContext, String key) {
        Map<String, String> datas = new HashMap<String, String>();
        SharedPreferences mPreferences = getDownloadPreferences(mContext);
        String result = mPreferences.getString(key, "");
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                JSONArray names = itemObject.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = itemObject.getString(name);
                        datas.put(name, value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return datas;
    }

    public void putHashMapData(Context mContext, Map<String, String> datas) {
        putHashMapData(mContext, datas, KEY_DOWNLOAD_GAME_STATUS);
    }

    /**
     * Stores the whole map as a JSON array holding a single object, so a map of a to COMPLETED
     * becomes [{"a":"COMPLETED"}]. A null map clears the key instead. An entry that fails to go
     * into the object is printed and skipped, and commit writes synchronously.
     */
    public void putHashMapData(Context mContext, Map<String, String> datas, String key) {
        SharedPreferences mPreferences = getDownloadPreferences(mContext);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        if (datas == null) {
            mEditor.putString(key, null);
            mEditor.commit();
            return;
        }
        JSONArray array = new JSONArray();
        Iterator<Map.Entry<String, String>> it = datas.entrySet().iterator();
        JSONObject obj = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        array.put(obj);
        String result = array.toString();
        mEditor.putString(key, result);
        mEditor.commit();
    }


    /**
     * @param gameCoursewares
     */
    public void startDownLoadInit(List<GameCoursewareBean> gameCoursewares) {
        // Starts a new session: progress resets, and the given list becomes the work list before
        // startDownload filters it.
        currentProgress = 0;
        mGameCoursewares = gameCoursewares;
        startDownload();
    }

    /**
     * True while an AI class still expects a retry. Cancel and the second failed retry set it to
     * false, so the session ends by joining the room; showDownloadEnd sets it back to true each
     * time.
     */
    private boolean aiRetry = true;

    /**
     * Needs initCoursewareLoading first, because the helper is used without a null check.
     */
    public void showCourseWareLoading() {
        mDownloadLoadingHelper.startInitDownloadLoading();
    }

    /**
     * 下载成功
     */
    private void showDownloadEnd(boolean isCancel) {
        Activity activity = mActivity;
        if (activity.isFinishing()) {
            return;
        }
        // Ends the session after success as well as after a cancel or unzip failure; the flag is
        // passed to the callback's downloadEnd. Clearing the work list makes a later retry click
        // go to RetryCallBack.retry.
        mDownloadStatistics.downloadEvent(mActivity, "loadSuccess", getGameIds(mGameCoursewares));
        mGameCoursewares = null;
        // The error count is kept for an AI class so the next retry click still sees it; the AI
        // branch below resets it only when it goes to btnJoinRoom.
        if (!isAiClass()) {
            onGameNetErrorCount = 0;
        }
        //只有当不是ai课 或者aiRetry为false的情况下才需要显示成功的loading
        if (!isAiClass() || !aiRetry) {
            if (mDownloadLoadingHelper != null) {
                mDownloadLoadingHelper.downloadSuccess();
            }
        }

        if (activity != null) {
            // A non-AI class clears the view and calls downloadEnd. An AI class with aiRetry true
            // keeps the loading view and calls downloadEnd so the host can retry. An AI class with
            // aiRetry false clears the view, calls btnJoinRoom and resets the error count.
            activity.runOnUiThread(() -> {

                if (!isAiClass() || !aiRetry) {
                    clearParentView();
                }
                if (mRetryCallBack != null && (!isAiClass() || aiRetry)) {
                    mRetryCallBack.downloadEnd(isCancel);
                } else if (mRetryCallBack != null) {
                    mRetryCallBack.btnJoinRoom();
                    if (isAiClass()) {
                        onGameNetErrorCount = 0;
                    }
                }
            });
        }

        // Reset after posting the UI block, so the next session again starts in retry mode.
        aiRetry = true;
    }

    /**
     * Failures since the last reset, counted by showDownloadFail and onNetInterfaceError; the
     * retry button treats the values 1 and 2 differently.
     */
    private int onGameNetErrorCount = 0;


    private RetryCallBack mRetryCallBack;

    /**
     * 设置重试等下载状态回调
     *
     * @param callBack 重试时回调
     */
    public LocalDialogManager setRetryCallBack(RetryCallBack callBack) {
        mRetryCallBack = callBack;
        return this;
    }


    /**
     * Callback for the screen that hosts the download; only the first three methods must be
     * overridden. courseLoadingBegin is called only for UI type 6 or style 2, and downloadErr only
     * for UI type 6.
     */
    public abstract static class RetryCallBack {

        public abstract void retry();

        /**
         * 课件开始下载回调
         */
        public abstract void courseLoadingBegin();

        /**
         * 课件下载结束后回调
         */
        public abstract void downloadEnd(boolean success);

        /**
         * ai课不再重试时回调
         */
        public void btnJoinRoom() {

        }

        public void downloadErr() {

        }
    }

    /**
     * Used when nothing needs downloading. Style 1 fakes progress, to 50 for an AI class and to
     * 100 otherwise, and onVirtualProgressEnd then ends the session; other styles end straight
     * away.
     */
    private void doVirtualProgress() {
        if (mLocalManagerType == 1) {
            if (isAiClass()) {
                mDownloadLoadingHelper.doVirtualProgress(0, 50, 5);
            } else {
                mDownloadLoadingHelper.doVirtualProgress(0, 100, 10);
            }

        } else {
            showDownloadEnd(true);
        }
    }


    /**
     * 开始下载课件 判空 显示loading
     */
    private void startDownload() {

        // An empty list still goes through the normal end path, so the host always gets its
        // callback.
        if (mGameCoursewares == null || mGameCoursewares.isEmpty()) {
            doVirtualProgress();
            return;
        }

        // Keeps only courseware whose status is not COMPLETED or whose version folder is missing.
        // For example, with games a and b where only a is complete on disk, the new list holds
        // just b.
        List<GameCoursewareBean> cloneGameCoursewares = new ArrayList<>();
        for (GameCoursewareBean courseware : mGameCoursewares) {
            String gmid = courseware.getGameId();
            String version = courseware.getVersion();
            boolean complete = isComplete(mActivity, gmid);
            boolean isDirExist = GameFileUtils.isGameVerZipFolder(mActivity.getApplicationContext(), gmid, version);
            if (isDirExist && complete) {
                mDownloadStatistics.downloadEvent(mActivity, "is_game_dir_exist", gmid);
            } else {
                cloneGameCoursewares.add(courseware);
            }
        }
        if (cloneGameCoursewares.isEmpty()) {
            doVirtualProgress();
            return;
        }
        mGameCoursewares = cloneGameCoursewares;
        //跨界面活页面不存在的时候，不处理
        if (mActivity.isFinishing()) {
            return;
        }
        // The checker is built and given the remaining list before downloading, since completed
        // later calls localMD5Check.check on each file.
        startMD5Check();
        //刷新当前ui
        if (mLocalManagerType == 2) {
            if (mRetryCallBack != null) {
                mRetryCallBack.courseLoadingBegin();
            }
            mDownloadLoadingHelper.startChangeCoursewareDownloadLoading();
            //实际上做课件下载之前需要设置为半透
            mDownloadLoadingHelper.setLoadingBackgroundColor(R.color.color_33000000);
        } else {
            if (mDownloadLoadingHelper != null && mDownloadLoadingHelper.getType() == 6) {
                if (mRetryCallBack != null) {
                    mRetryCallBack.courseLoadingBegin();
                }
            }
        }
        mDownloadStatistics.downloadEvent(mActivity, "lesson_download_ui", getGameIds(mGameCoursewares));
        startDownloadJudge();
    }

    /**
     * 在下载前进行条件判断 存储空间 网络
     */
    private void startDownloadJudge() {

        //跨界面活页面不存在的时候，不处理
        if (mActivity.isFinishing()) {
            return;
        }

        //存储空间不足
        if (!GameFileUtils.isSdcardEnough(mGameCoursewares.size() + 1)) {
            // The cache dir is cleared after the failure is shown, to free space before a retry.
            showDownloadFail();
            FileUtils2.clearDir(mActivity.getCacheDir());
            return;
        }

        mDownloadStatistics.downloadEvent(mActivity, "start_single", "" + mGameCoursewares);

        // NetUtils reports no connection as the string NETWORK_NO; only that case fails here.
        if ("NETWORK_NO".equals(NetUtils.getNetworkTypeName(mActivity))) {
            showDownloadFail();
        } else {
            startDownloadSingle();
        }

    }

    /**
     * 下载失败 需要显示失败Loading Ui
     */
    private void showDownloadFail() {
        // The count rises even when the activity is finishing, so the retry button logic stays in
        // step.
        onGameNetErrorCount++;
        mDownloadStatistics.downloadEvent(mActivity, "download_error", "net error");
        //跨界面活页面不存在的时候，不处理
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.downloadError();
            //类型2时设置不同的背景颜色
            if (mLocalManagerType == 2) {
                mDownloadLoadingHelper.setErrorBackgroundColor(R.color.color_33000000);
            }
            if (mDownloadLoadingHelper.getType() == 6) {
                if (mRetryCallBack != null) {
                    mRetryCallBack.downloadErr();
                }
            }
        }
    }

    private void releaseMD5Check() {
        if (localMD5Check != null) {
            localMD5Check.release();
        }
        localMD5Check = null;
    }

    /**
     * Reuses an existing checker; each call hands it the current work list.
     */
    private void startMD5Check() {
        if (localMD5Check == null) {
            localMD5Check = new LocalMD5Check(mActivity);
        }
        localMD5Check.getTaskResponseHeader(mGameCoursewares);
    }

    /**
     * Handles a failure to fetch the courseware list itself: the count rises and the list is
     * dropped, so a retry click calls RetryCallBack.retry to refetch.
     */
    public void onNetInterfaceError() {
        onGameNetErrorCount++;
        mGameCoursewares = null;
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.downloadError();
        }
    }

    /**
     * 清除下载队列 并隐藏loading
     */
    public void clearAllTask() {
        // downloadSuccess is used here to close the loading state without running any end
        // callback.
        GameDownLoadManager.getInstance().clearAllTask();
        mGameCoursewares = null;
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.downloadSuccess();
        }
    }


    //串行下载课件 zip包解压 下载后做md5校验
    private void startDownloadSingle() {
        // Tasks built from the filtered list are copied, so their indexes stay fixed while
        // GameDownLoadManager runs them in series. The counter holds how many files have passed
        // all checks.
        GameDownLoadManager.getInstance().createDownloadTasks(mActivity.getApplicationContext(), mGameCoursewares);

        List<BaseDownloadTask> tasks = new ArrayList<>(GameDownLoadManager.getInstance().getTasks());
        final int downloadTaskCount = tasks.size();
        AtomicInteger atomicInteger = new AtomicInteger(0);
        GameDownLoadManager.getInstance().startOnSerial(new SimpleGameDownloadListener() {
            // Once any task errors, this flag makes later callbacks return early, so one failure
            // is not reported again.
            BaseDownloadTask errorTask;
            AtomicBoolean onError = new AtomicBoolean(false);

            private boolean hasErrorTask() {
                return onError.get();
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                LogUtils.logDefault("courseware --> completed download url:" + task.getUrl());
                if (hasErrorTask()) {
                    return;
                }
                // The task tag serves as the game ID, used to look up the version and folders.
                String gmid = String.valueOf(task.getTag());
                String fileName = task.getFilename();
                String version = getGameVersion(mGameCoursewares, gmid);
                //zip包需要解压 其他按视频文件处理
                if (!TextUtils.isEmpty(fileName)) {
                    File destFile;
                    // Any file name containing .zip is unpacked into the version folder; other
                    // files are found in the video folder by the file name taken from the URL.
                    if (fileName.contains(".zip")) {
                        if (isAiClass()) {
                            FullLinkHelper.trackWithJson("ai_download_compeleted", "downloadType=1&userId=" + UserInfoStore.loadUserInfo().getUserId() + "&speed=" + (task != null ? task.getSpeed() : null) + "&url=" + (task != null ? task.getUrl() : null));
                        }
                        File destZip = new File(GameFileUtils.gameVerZipPath(mActivity.getApplicationContext(), gmid, version));
                        boolean isDirExist = GameFileUtils.isGameVerZipFolder(mActivity.getApplicationContext(), gmid, version);
                        boolean isZipSuccess = isZipSuccess(mActivity, gmid);
                        //zip不存在、未解压成功或目录不存在时重新解压
                        if (!destZip.isFile() || !isZipSuccess || !isDirExist) {
                            try {
                                // The zip is unpacked again whenever the file, its SUCCESS mark or
                                // its folder is missing; the returned time goes to statistics.
                                long unZipTime = ZipUtils.readByApacheZipFile(GameFileUtils.gameVerZipPath(mActivity.getApplicationContext(), gmid, version), GameFileUtils.gameVerFolderPath(mActivity.getApplicationContext(), gmid, version));
                                saveZipInfo(mActivity, task, "SUCCESS");
                                mDownloadStatistics.unZipTime(mActivity, unZipTime, gmid);
                                if (isAiClass()) {
                                    FullLinkHelper.trackWithJson("ai_download_unzip_success", "downloadType=1&userId=" + UserInfoStore.loadUserInfo().getUserId() + "&speed=" + (task != null ? task.getSpeed() : null) + "&url=" + (task != null ? task.getUrl() : null));
                                }
                            } catch (Exception e) {
                                // An unzip failure marks ERROR, stops the queue and deletes the
                                // zip so it downloads again. It then ends via
                                // showDownloadEnd(true) rather than the failure screen.
                                saveZipInfo(mActivity, task, "ERROR");
                                cancelAllTask();
                                mDownloadStatistics.downloadEvent(mActivity, "unzip_failed", task.getTag() + " " + e);
                                if (isAiClass()) {
                                    FullLinkHelper.trackWithJson("ai_download_unzip_fail", "downloadType=1&userId=" + UserInfoStore.loadUserInfo().getUserId() + "&speed=" + (task != null ? task.getSpeed() : null) + "&url=" + (task != null ? task.getUrl() : null));
                                }
                                e.printStackTrace();
                                GameFileUtils.deleteGameVerZipFile(mActivity.getApplicationContext(), gmid, version);
                                if (hasErrorTask()) {
                                    return;
                                }
                                showDownloadEnd(true);
                                return;
                            }
                        }
                        destFile = destZip;
                    } else {
                        destFile = new File(GameFileUtils.gameVerVideoPath(mActivity.getApplicationContext(), gmid, version) + "/" + FileUtils2.getFileName(task.getUrl()));
                    }
                    // MD5 runs on the zip itself or on the video file. A mismatch stops
                    // everything, shows the failure screen, deletes the file and marks the unzip
                    // status ERROR.
                    boolean md5Check = localMD5Check.check(task.getUrl(), destFile);
                    if (!md5Check) {
                        FullLinkHelper.trackWithJson("md5_check_error", "&url=" + (task != null ? task.getUrl() : null));
                        mDownloadStatistics.downloadError(mActivity, String.valueOf(task.getId()), "md5校验失败");
                        cancelAllTask();
                        showDownloadFail();
                        //md5校验失败删除文件
                        FileUtils2.deleteFile(destFile);
                        saveZipInfo(mActivity, task, "ERROR");
                        return;
                    }
                }
                // Counting happens only after the checks pass, so the counter now equals the index
                // of the next task.
                atomicInteger.getAndIncrement();

                // After the last task, its status is saved, the queue is stopped and the session
                // ends.
                if (atomicInteger.get() >= downloadTaskCount) {
                    super.completed(task);
                    saveDownloadInfo(mActivity, task, StatusUtil.Status.COMPLETED.toString());
                    cancelAllTask();
                    showDownloadEnd(true);
                    if (isRealClass()) {
                        HashMap<String, String> options = new HashMap<>();
                        options.put("files", task.getUrl());
                        FullLinkHelper.trackMapResult("fetch_courseware_files", options,true,null);
                    }
                } else {
                    // A game is marked complete only when the next task has a different tag. With
                    // tags a, a, b, game a is marked after its second file, and b in the branch
                    // above.
                    BaseDownloadTask fileDownloadTask = tasks.get(atomicInteger.get());
                    if (fileDownloadTask != null && !String.valueOf(task.getTag()).equals(String.valueOf(fileDownloadTask.getTag()))) {
                        saveDownloadInfo(mActivity, task, StatusUtil.Status.COMPLETED.toString());
                    }
                }
            }

            @Override
            public void downloadTime(long time, BaseDownloadTask task) {
                mDownloadStatistics.downloadTime(mActivity, time, task.getFilename());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils.logDefault("courseware --> error download url:" + task.getUrl() + "  error:" + e.getMessage());
                super.error(task, e);
                // The flag is set before cancelling, so callbacks from the cancelled tasks are
                // ignored.
                errorTask = task;
                onError.getAndSet(true);
                mDownloadStatistics.downloadError(mActivity, String.valueOf(task.getId()), e.getMessage());
                cancelAllTask();
                showDownloadFail();
                if (isAiClass()) {
                    try {
                        FullLinkHelper.trackWithJson("ai_download_fail", "downloadType=1&error=" + UrlUtils.encodeUrl(e.getMessage()) + "&userId=" + UserInfoStore.loadUserInfo().getUserId() + "&speed=" + (task != null ? task.getSpeed() : null) + "&url=" + (task != null ? task.getUrl() : null));
                    } catch (Exception ignore) {
                    }
                } else if (isRealClass()) {
                    HashMap<String, String> options = new HashMap<>();
                    options.put("files", task.getUrl());
                    options.put("error", e.getMessage());
                    FullLinkHelper.trackMapResult("fetch_courseware_files", options,false,null);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                LogUtils.logDefault("courseware --> cancel download url:" + task.getUrl());
                if (hasErrorTask()) {
                    return;
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                if (hasErrorTask()) {
                    return;
                }
                // The fraction of the current file is clamped to 1, then added to the finished
                // count and divided by the task count. For example, 3 tasks with 1 done and the
                // current file half done give (0.5 + 1) / 3 * 100 = 50. An AI class shows half of
                // that, 25, the same 0 to 50 range as its virtual bar.
                float tProgress = soFarBytes * 1.0f / totalBytes;
                if (tProgress > 1.0f) {
                    tProgress = 1.0f;
                }

                currentProgress = (int) ((tProgress + atomicInteger.get()) / tasks.size() * 100);
                if (!isAiClass()) {
                    updateUiProgress(currentProgress);
                } else {
                    updateUiProgress(currentProgress / 2);
                }
                LogUtils.logDefault("multi download speed:" + task.getSpeed());
                updateSpeedText(task.getSpeed());
            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                LogUtils.logDefault("started TASK " + task.getUrl());
                if (hasErrorTask()) {
                    return;
                }
            }
        });
    }

    /**
     * Speed is shown only in an AI class.
     */
    public void updateSpeedText(int speed) {
        if (mDownloadLoadingHelper != null && isAiClass()) {
            mDownloadLoadingHelper.updateSpeed(speed);
        }
    }

    public void updateUiProgress(int progress) {
        if (mDownloadLoadingHelper != null) {
            mDownloadLoadingHelper.setProgress(progress);
        }
    }
}
