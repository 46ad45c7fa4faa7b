package com.cyvozo.children.parents.am.event;

import java.io.File;

public class DownloadApkCompletedEvent {

    private final File apkFile;

    public DownloadApkCompletedEvent(File apkFile) {
        this.apkFile = apkFile;
    }

    public File getApkFile() {
        return apkFile;
    }
}
