/*
 * Callback interface that reports bytes written so far, total bytes, and completion.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service;

public interface ProgressListener {
    void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
}
