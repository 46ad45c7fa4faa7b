/*
 * Mutable event that carries whether a hand is raised; the no-argument constructor leaves isHandUp
 * false.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

public class HandEvent {

    private boolean isHandUp;
    public HandEvent() {
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    public void setHandUp(boolean handUp) {
        isHandUp = handUp;
    }

    public HandEvent(boolean isHandUp) {
        this.isHandUp = isHandUp;

    }

}
