package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Starts the video-only playback. */
public class PopwindowBean {
}
