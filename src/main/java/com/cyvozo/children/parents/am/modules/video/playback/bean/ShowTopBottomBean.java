package com.cyvozo.children.parents.am.modules.video.playback.bean;

/** Shows or hides the playback top and bottom bars. */
public class ShowTopBottomBean {
    public boolean ishow;

    public ShowTopBottomBean() {
    }

    public ShowTopBottomBean(boolean ishow) {
        this.ishow = ishow;
    }
}
