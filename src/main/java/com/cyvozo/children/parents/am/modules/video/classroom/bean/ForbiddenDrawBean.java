package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/**
 * Whether a student (mobile) may draw on the whiteboard ("forbidden draw").
 */
public class ForbiddenDrawBean {
    private boolean isdrawforbidden;
    private String mobile;

    public ForbiddenDrawBean() {
    }

    public ForbiddenDrawBean(String mobile, boolean isdrawforbidden) {
        this.mobile = mobile;
        this.isdrawforbidden = isdrawforbidden;
    }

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
