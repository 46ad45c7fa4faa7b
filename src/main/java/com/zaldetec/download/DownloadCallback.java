package com.zaldetec.download;

/**
 * The states of one download task; the String is a status text for the screen.
 */
public interface DownloadCallback<T> {
    void ready(T task, DownloadParams params, String dis);

    void onProgress(T task, float progress, String current, String size, String speed);

    void onCompleted(T task, String dis);

    void onError(T task, Throwable error, String dis);

    void onPause(T task, String dis);
}
