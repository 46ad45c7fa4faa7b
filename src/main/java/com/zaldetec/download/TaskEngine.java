package com.zaldetec.download;

import java.util.List;

/**
 * The worker that downloads what a DownloadEngine describes (OkDownloadEngine, or the app's own).
 */
public interface TaskEngine {
    void init(DownloadParams params, List paramList);

    void addCallBack(DownloadCallback callBack);

    void addInfo(Object info);

    void start();

    void pause(String name);

    boolean delete(String name);

    boolean ready();

    boolean isPause();

    boolean isComplete();

    boolean isDownLoading();
}
