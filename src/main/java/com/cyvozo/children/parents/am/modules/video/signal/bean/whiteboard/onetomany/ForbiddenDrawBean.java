package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany;

/**
 * Whether a student (mobile) may draw on the whiteboard.
 */
public class ForbiddenDrawBean {
    private boolean isdrawforbidden;
    private String mobile;

    public boolean getIsdrawforbidden() {
        return isdrawforbidden;
    }

    public void setIsdrawforbidden(boolean isdrawforbidden) {
        this.isdrawforbidden = isdrawforbidden;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
