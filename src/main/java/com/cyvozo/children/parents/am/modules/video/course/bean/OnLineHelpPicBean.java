package com.cyvozo.children.parents.am.modules.video.course.bean;

/** The answer of uploadScreenshotUrl: code "1" is success. */
public class OnLineHelpPicBean {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
