package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted when every file of the lesson's playback is downloaded. */
public class ReviewDownloadFinishBean {
    public String lessonUid;

    public ReviewDownloadFinishBean(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
