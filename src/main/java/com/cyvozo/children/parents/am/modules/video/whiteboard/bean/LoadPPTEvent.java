/*
 * Holds a slide uid string given to the constructor; the setter can replace it later. Neither
 * checks the value, so null or empty uids are kept as they are.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 加载PPT事件
 * </pre>
 */

public class LoadPPTEvent {

    private String slideUid;

    public LoadPPTEvent(String slideUid) {
        this.slideUid = slideUid;
    }

    public String getSlideUid() {
        return slideUid;
    }

    public void setSlideUid(String slideUid) {
        this.slideUid = slideUid;
    }
}
