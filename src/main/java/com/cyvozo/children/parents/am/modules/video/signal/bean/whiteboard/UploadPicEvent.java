package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

/**
 * A picture uploaded for the whiteboard: file, upload progress and the slide hash it becomes.
 */
public class UploadPicEvent {
    private String fileName;
    private String filePath;
    private int progress;
    private String slideHash;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSlideHash() {
        return slideHash;
    }

    public void setSlideHash(String slideHash) {
        this.slideHash = slideHash;
    }
}
