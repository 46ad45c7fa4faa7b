/*
 * Download listener that turns a finished FileDownloader task into one RxJava result. On
 * completion it reads the saved file as UTF-8, parses it with Gson into a RecordBaseInfo, calls
 * refactor(), then emits it and completes; a failed download or any exception becomes an error
 * instead. Every emit is guarded, so a null or disposed emitter receives nothing.
 */
package com.cyvozo.children.parents.am.classroom.presenter;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.local.SimpleGameDownloadListener;
import com.cyvozo.lib_common.util.FileUtils2;

import io.reactivex.ObservableEmitter;

class DownloadCallback extends SimpleGameDownloadListener {

    final CourseDataRepository dataType;
    final String saveDir;
    final String fileName;
    final ObservableEmitter emitter;

    DownloadCallback(CourseDataRepository dataType, String saveDir, String fileName, ObservableEmitter emitter) {
        this.dataType = dataType;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.emitter = emitter;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        try {
        // The path is rebuilt from saveDir and fileName with "/"; it must match the path the
        // download was written to, or the read fails and the catch reports it.
        String fileContent = FileUtils2.readFile(saveDir + "/" + fileName,"utf-8").toString();
        // An empty file counts as a failed download and is not parsed.
        if (!TextUtils.isEmpty(fileContent)) {
            com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
            RecordBaseInfo recordBaseInfo = jsonConverter.fromJson(fileContent, RecordBaseInfo.class);
            recordBaseInfo.refactor();
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(recordBaseInfo);
                emitter.onComplete();
            }
        } else {
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onError(new Exception("file download fail"));
            }
        }
        } catch (Exception ex) {
            // Read, parse and refactor failures all end here, and the original exception is passed
            // on.
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onError(ex);
            }
        }

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
        // The downloader's throwable is replaced by a generic exception, so its cause does not
        // reach subscribers.
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(new Exception("file download fail"));
        }
    }
}
