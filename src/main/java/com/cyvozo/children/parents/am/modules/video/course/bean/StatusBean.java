package com.cyvozo.children.parents.am.modules.video.course.bean;

/** One line of the lesson status list: 1 normal, 2 error, 3 warning. */
public class StatusBean {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
