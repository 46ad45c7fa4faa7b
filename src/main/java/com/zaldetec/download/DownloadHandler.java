/*
 * Per-stage hooks for one task; DownloadManager forwards element 0 of each returned array to
 * listeners and treats a second element specially.
 */
package com.zaldetec.download;

import androidx.annotation.NonNull;

public interface DownloadHandler<T> {
    void update(T task);

    String[] ready(T task, DownloadParams params);

    String[] onProgress(T task, float progress, String write);

    @NonNull
    String[] onCompleted(T task, String dic);

    String[] onError(T task, Throwable error);

    String[] onPause(T task);

}
