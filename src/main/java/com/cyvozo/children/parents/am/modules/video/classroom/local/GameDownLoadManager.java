/*
 * Process-wide singleton that turns a list of game courseware into FileDownloader tasks, one zip
 * per game plus one per listed video, and runs them one after another. The expected order of calls
 * is createDownloadTasks to fill mTaskList, then startOnSerial with a listener. That listener is
 * kept and used later by cancelAllDownload and clearAllTask to pause whatever it drives. getTasks
 * hands out the live list, so callers see every rebuild.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.children.parents.am.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameDownLoadManager {

    /**
     * Milliseconds between progress callbacks, passed to setCallbackProgressMinInterval.
     */
    public static final int MIN_INTERVAL_MILLIS_CALLBACK_PROCESS = 500;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static GameDownLoadManager mInstance;

    private FileDownloadQueueSet mDownloadQueueSet;
    private FileDownloadListener mDownloadListener;
    private List<BaseDownloadTask> mTaskList;

    public static GameDownLoadManager getInstance(){
        if (mInstance == null){
            synchronized (GameDownLoadManager.class){
                if (mInstance == null){
                    mInstance = new GameDownLoadManager();
                }
            }
        }
        return mInstance;
    }
    
    private GameDownLoadManager(){
        mTaskList = new ArrayList<>();
    }

    /**
     * The target path is dir plus separator plus fileName; the url tag set here is replaced by
     * gameId in both callers.
     */
    private BaseDownloadTask createTask(String url, String dir, String fileName){
       return FileDownloader.getImpl().create(url).setPath(dir + File.separator + fileName)
               .setTag(url);
    }

    private void createVideoTasks(Context context, GameCoursewareBean bean){
        String gameId = bean.getGameId();
        String version = bean.getVersion();
        String videoDir = GameFileUtils.gameVerVideoPath(context.getApplicationContext(), gameId, version);
        List<ManiFest.VideosBean> videos = bean.getVideos();
        if (videos == null || videos.isEmpty()) {
            return;
        }
        for (ManiFest.VideosBean v : videos) {
            // Skips a video whose full target path is already queued, so a repeated entry in a
            // manifest downloads once.
            if (existPath(mTaskList, videoDir + File.separator + v.getFilename())) continue;
            // Drops file names that would resolve outside videoDir, for example "../a.mp4".
            if (!isInsideDir(videoDir, v.getFilename())) continue;
            BaseDownloadTask task = createTask(v.getUrl(), videoDir, v.getFilename());
            // Tagging with gameId lets a listener map any finished task, zip or video, back to its
            // game.
            task.setTag(gameId);
            mTaskList.add(task);
        }

    }

    private void createZipTasks(Context context, GameCoursewareBean bean){
        String gameId = bean.getGameId();
        String version = bean.getVersion();
        String folderPath = GameFileUtils.gameVerFolderPath(context.getApplicationContext(), gameId, version);
        // Only URLs starting with "http" are queued, which also admits https; an empty or other
        // URL gives the game no zip task.
        if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().startsWith("http")){
            // Checked by file name alone, and a return rather than a skip, because each game has
            // at most one zip.
            if (existTask(mTaskList, GameFileUtils.gameZipName(gameId))) return;
            BaseDownloadTask task = createTask(bean.getUrl(), folderPath, GameFileUtils.gameZipName(gameId));
            task.setTag(gameId);
            mTaskList.add(task);
        }
    }

    /**
     * Compares canonical paths with a trailing separator: with dir "/a/v", "x.mp4" gives
     * "/a/v/x.mp4", which passes, while "../v2/x" gives "/a/v2/x", which fails the "/a/v/" prefix;
     * a null name or an IOException also gives false.
     */
    private static boolean isInsideDir(String dir, String fileName){
        if (fileName == null) return false;
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean existPath(List<BaseDownloadTask> tasks, String path){
        for (BaseDownloadTask task : tasks) {
            if (path.equals(task.getPath())) return true;
        }
        return false;
    }

    private boolean existTask(List<BaseDownloadTask> tasks, String fileName){
        // A null or empty list, or an empty name, never counts as a match.
        if (tasks == null || tasks.isEmpty() || TextUtils.isEmpty(fileName))return false;
        for (BaseDownloadTask task : tasks) {
            if (fileName.equals(task.getFilename())) return true;
        }
        return false;
    }

    /**
     * 停止下载所有
     */
    public void cancelAllDownload(){
        // Pauses the tasks bound to the listener from the last startOnSerial; it does nothing
        // before the first start.
        if (mDownloadListener != null)
        FileDownloader.getImpl().pause(mDownloadListener);
    }
    
    public void clearAllTask(){
        // 如果队列已创建,则停止下载
        if (mDownloadListener != null){
            // Unlike cancelAllDownload, this also drops the queue and the task list, but only once
            // a listener has been set; before that the list is left as is.
            FileDownloader.getImpl().pause(mDownloadListener);
            mDownloadQueueSet = null;
            mTaskList.clear();
        }
    }

    /**
     * Rebuilds the list from scratch; each game's zip is added before its videos, so the serial
     * queue fetches them in that order.
     */
    public synchronized void createDownloadTasks(Context context, List<GameCoursewareBean> gameCoursewares){
        mTaskList.clear();
        for (GameCoursewareBean bean : gameCoursewares){
            createZipTasks(context, bean);
            createVideoTasks(context, bean);
        }
    }

    public List<BaseDownloadTask> getTasks(){
        return mTaskList;
    }
    
    /**
     * Pauses the previous listener's tasks first, then keeps the new listener even when there are
     * no tasks, in which case nothing starts.
     */
    public void startOnSerial(FileDownloadListener listener){
        LogUtils.logDefault("startOnSerial");
        cancelAllDownload();
        mDownloadListener = listener;
        if (mTaskList.size() > 0){
            LogUtils.logDefault("task started");
            FileDownloader.enableAvoidDropFrame();
            mDownloadQueueSet = new FileDownloadQueueSet(listener);
            // Tasks run one at a time in list order, and each one is retried up to 3 times.
            mDownloadQueueSet
                    .setAutoRetryTimes(3)
                    .setCallbackProgressMinInterval(MIN_INTERVAL_MILLIS_CALLBACK_PROCESS)
                    .setCallbackProgressTimes(MIN_INTERVAL_MILLIS_CALLBACK_PROCESS)
                    .downloadSequentially(mTaskList)
                    .start();
        }
    }

}
