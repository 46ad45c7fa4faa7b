package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** A swipe on the courseware: moveback seeks back 30 s, otherwise forward. */
public class ProgressOpBean {
    public boolean moveback;
}
