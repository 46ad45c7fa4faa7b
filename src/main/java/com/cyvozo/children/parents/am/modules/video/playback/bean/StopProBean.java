package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Posted when playback reaches its end. */
public class StopProBean {
    public boolean isstoppro;
}
