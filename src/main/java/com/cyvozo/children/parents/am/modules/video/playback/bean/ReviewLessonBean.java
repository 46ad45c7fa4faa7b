package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Playback position and state the bottom bar hands to the courseware for replaying events. */
public class ReviewLessonBean {
    public boolean isbegin;
    public boolean isfirst;
    public boolean isFastmove;
    public boolean isrestart;
    public String currentpos;
}
