package com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc;

/**
 * A room user's media switches: audio, video and screen share.
 */
public class UserConfigBean {
    private boolean audio;
    private boolean video;
    private boolean screen;

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isScreen() {
        return screen;
    }

    public void setScreen(boolean screen) {
        this.screen = screen;
    }
}
