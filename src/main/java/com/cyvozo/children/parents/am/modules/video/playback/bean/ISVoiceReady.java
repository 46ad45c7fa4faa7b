package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Event: the classroom voice file is ready to play. */
public class ISVoiceReady {
}
