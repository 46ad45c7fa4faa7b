/*
 * Gives every WhiteBoardListener method an empty body, so a subclass overrides only the callbacks
 * it needs.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;

public class SimpleWhiteBoardListener implements WhiteBoardListener {
    @Override
    public void sendWhiteData(SocketMsgBean msgBean) {

    }

    @Override
    public void sendSlidesMessage() {

    }

    @Override
    public void loadSlides(String url, double ratioWH, int currentPageNum, int totalPageNum, String whiteKey, int length) {

    }

    @Override
    public void rotateSlide(int angle) {

    }

    @Override
    public void switchSlides(int direction, String slideBarShowText) {

    }

    @Override
    public void controlVisible(boolean visible) {

    }

    @Override
    public void zmlOperation(String method, Object percentInfo) {

    }

    @Override
    public void zmlScroll(double scrollYPercent) {

    }

    @Override
    public void scrollSlide(double scrollYPercent, int languageImgNum) {

    }

    /**
     * These parameter names differ from the interface's top and bottom; implementations bind by
     * position, not by name.
     */
    @Override
    public void setViewGroupHeight(int height,int rightTextHeight) {

    }

    @Override
    public void refreshViews() {

    }

    /**
     * Returns an empty string rather than null as the default input text.
     */
    @Override
    public String getInputText() {
        return "";
    }
}
