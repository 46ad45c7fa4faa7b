package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted when the playback files are ready; starts the audio in the bottom bar. */
public class ReviewPlayBean {
    public boolean hasalready;
    public boolean isplay;
    public String lessonUid;
    public String filestate;
    public String percent;
    public String mp3dur;
    public String mp3dic;
    public boolean notNeedJson;
    public boolean notNeedMp3;
}
