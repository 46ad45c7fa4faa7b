/*
 * Runnable that, on its own cached thread pool, walks a list of game courseware and opens a
 * connection to each zip and video URL. It keeps the first "content-md5" response header per URL
 * in md5Map. check(url, file) later compares that value with the MD5 of a local file.
 * getTaskResponseHeader sets the list and schedules run, while release stops the pool, cancels the
 * current tasks and clears the list and the map. The list and tasks are guarded by
 * synchronized(this), and md5Map is a concurrent map, so run can fill it while check reads it on
 * another thread.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local;

import android.content.Context;
import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.GameFileUtils;
import com.cyvozo.lib_common.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalMD5Check implements Runnable {

    /**
     * 最大检测50M
     */
    private long MAX_MD5_FILE_SIZE = 50 * 1000 * 1000;
    /**
     * 检测文件校验码线程池
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * key->url v->md5
     */
    private Map<String, String> md5Map = new ConcurrentHashMap<>();
    private Context context;
    private List<GameCoursewareBean> mGameCoursewares;
    /**
     * Holds only the tasks of the game being processed, since createTask clears it first; release
     * cancels just these.
     */
    private List<DownloadTask> mTaskList;

    public LocalMD5Check(Context context){
        this.context = context;
        mTaskList = new ArrayList<>();
    }

    private void createTask(GameCoursewareBean bean){
        mTaskList.clear();
        createZipTask(bean);
        createVideoTasks(bean);
    }

    private void createVideoTasks(GameCoursewareBean bean){
        String gameId = bean.getGameId();
        String version = bean.getVersion();
        String videoDir = GameFileUtils.gameVerVideoPath(context.getApplicationContext(), gameId, version);
        List<ManiFest.VideosBean> videos = bean.getVideos();
        if (videos == null || videos.isEmpty()) {
            return;
        }
        for (ManiFest.VideosBean v : videos) {
            // These tasks carry each URL to getResponseHeader and give release something to
            // cancel.
            DownloadTask task = new DownloadTask.Builder(v.getUrl(), new File(videoDir))
                    .setFilename(v.getFilename())
                    .setMinIntervalMillisCallbackProcess(30).build();
            mTaskList.add(task);
        }
    }

    private void createZipTask(GameCoursewareBean bean){
        String gameId = bean.getGameId();
        String version = bean.getVersion();
        String folderPath = GameFileUtils.gameVerFolderPath(context.getApplicationContext(), gameId, version);
        if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().startsWith("http")){
            DownloadTask task = new DownloadTask.Builder(bean.getUrl(), new File(folderPath))
                    .setFilename(GameFileUtils.gameZipName(gameId))
                    .setMinIntervalMillisCallbackProcess(30).build();
            mTaskList.add(task);
        }
    }

    /**
     * 创建获取请求头的请求
     */
    private void getResponseHeader(DownloadTask task){
        // The header is looked up by the exact key "content-md5" and only its first value is kept;
        // on an IOException nothing is stored, and the connection is always released in finally.
        DownloadConnection call = null;
        try {
            call = OkDownload.with().connectionFactory().create(task.getUrl());
            Map<String, List<String>> map = call.execute().getResponseHeaderFields();
            if (map == null ) return;
            List<String> stringList = map.get("content-md5");
            if (stringList == null || stringList.isEmpty()) return;
            md5Map.put(task.getUrl(), stringList.get(0));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (call != null) call.release();
        }
    }

    /**
     * Returns true, so the file passes, when no MD5 was recorded for the URL or its size is
     * unknown (-1) or above 50,000,000 bytes; a 60 MB file passes without being hashed, otherwise
     * both digests must be non-empty and equal.
     */
    public boolean check(String url, File file){
        String md5 = md5Map.get(url);
        if (TextUtils.isEmpty(md5)) {
            return true;
        }

        long fileSize = FileUtils2.getFileSize(file);
        if (fileSize == -1 || fileSize > MAX_MD5_FILE_SIZE){
            return true;
        }
        String localMd5 = FileUtils2.getFileMd5(file);

        return !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(localMd5) && md5.equals(localMd5);
    }

    /**
     * Each call submits a new run; the list is copied when that run starts, not here.
     */
    public void getTaskResponseHeader(List<GameCoursewareBean> gameCoursewares){
        synchronized (this) {
            this.mGameCoursewares = gameCoursewares;
        }
        executorService.execute(this);
    }

    public void release(){
        // After shutdownNow the pool rejects new work, so getTaskResponseHeader cannot be used
        // again on this instance.
        executorService.shutdownNow();
        synchronized (this) {
            if (mTaskList != null && !mTaskList.isEmpty()) {
                DownloadTask[] tasks = new DownloadTask[mTaskList.size()];
                mTaskList.toArray(tasks);
                DownloadTask.cancel(tasks);
            }
            if (mGameCoursewares != null) {
                // This clears the list object the caller passed in, not a copy.
                mGameCoursewares.clear();
            }
        }
        md5Map.clear();
    }


    @Override
    public void run() {
        List<GameCoursewareBean> games;
        synchronized (this) {
            // Copying under the lock lets release clear the shared list without disturbing this
            // loop.
            games = new ArrayList<>(mGameCoursewares);
        }
        for (GameCoursewareBean game : games){
            List<DownloadTask> tasks;
            synchronized (this) {
                createTask(game);
                // Tasks are built under the lock, but the network requests run outside it, so a
                // slow server does not block release.
                tasks = new ArrayList<>(mTaskList);
            }
            for (DownloadTask gTask : tasks){
                getResponseHeader(gTask);
            }
        }
    }
}
