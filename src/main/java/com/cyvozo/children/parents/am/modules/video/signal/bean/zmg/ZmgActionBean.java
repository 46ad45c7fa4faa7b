package com.cyvozo.children.parents.am.modules.video.signal.bean.zmg;

/**
 * A game (zmg) courseware message: the action and its JSON data.
 */
public class ZmgActionBean {
    private String action;
    private Object data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
