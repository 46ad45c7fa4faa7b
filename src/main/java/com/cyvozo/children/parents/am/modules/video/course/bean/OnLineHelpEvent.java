package com.cyvozo.children.parents.am.modules.video.course.bean;

/** Online help opened (true) or closed (false). */
public class OnLineHelpEvent {
    private final boolean show;

    public OnLineHelpEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "OnLineHelpEvent show=" + show;
    }
}
