package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany;

/**
 * The teacher's answer to a student's question: flag true is yes.
 */
public class AnswerAskBean {
    private boolean flag;
    private String mobile;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
