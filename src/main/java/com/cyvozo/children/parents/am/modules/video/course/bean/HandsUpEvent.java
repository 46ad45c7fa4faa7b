/*
 * Wraps one boolean passed to the only constructor; the setter lets a holder change it after
 * creation.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

/**
 * 用于标记是否举手并连麦
 */
public class HandsUpEvent {

    private boolean isHandsUp;//是否举手并连麦

    public HandsUpEvent(boolean isHandsUp) {
        this.isHandsUp = isHandsUp;
    }

    public boolean isHandsUp() {
        return isHandsUp;
    }

    public void setHandsUp(boolean handsUp) {
        isHandsUp = handsUp;
    }
}
