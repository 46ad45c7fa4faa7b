/*
 * Carries what the course appointment page shows: a grade code, a name, an image, the login and
 * earlier-appointment flags, and share data in the nested AppointShareBean. All getters return
 * fields as stored, so strings and the share object may be null when the response lacks them. The
 * booleans default to false.
 */
package com.cyvozo.children.parents.am.api.bean;

/**
 * 预约页面显示信息
 */
public class ReserveCoursePage {
    private String gradeCode;
    private String name;
    private String appointImg;
    /**
     * Reads false both when the flag is sent as false and when the key is missing, since boolean
     * fields start false.
     */
    private boolean logined;
    private boolean appointRecord;
    private AppointShareBean appointShare;

    public String getAppointImg() {
        return appointImg;
    }

    public AppointShareBean getAppointShare() {
        return appointShare;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getName() {
        return name;
    }

    public boolean isAppointRecord() {
        return appointRecord;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setAppointImg(String appointImg) {
        this.appointImg = appointImg;
    }

    public void setAppointRecord(boolean appointRecord) {
        this.appointRecord = appointRecord;
    }

    public void setAppointShare(AppointShareBean appointShare) {
        this.appointShare = appointShare;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Share content for the appointment page: title, description, a link and the litimg string,
     * each returned as stored and possibly null.
     */
    public static class AppointShareBean {

        private String title;
        private String description;
        private String url;
        private String litimg;

        public String getDescription() {
            return description;
        }

        public String getLitimg() {
            return litimg;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLitimg(String litimg) {
            this.litimg = litimg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
