/*
 * Holds the state of one picture upload that PicAdapter displays. Equality is by local file path
 * only.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.bean;

public class UploadPicDataBean implements UpAndDownItemView {

    public String lessonUID;
    public String local_path;
    public String url;
    public String mobile;
    /**
     * Percentage shown in the progress bar and text while upload_status is -1.
     */
    public int upload_progress;
    /**
     * Read by PicAdapter as -2 failed, -1 uploading and 1 succeeded.
     */
    public int upload_status;

    public String getLessonUID() {
        return lessonUID;
    }

    public void setLessonUID(String lessonUID) {
        this.lessonUID = lessonUID;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUpload_progress() {
        return upload_progress;
    }

    public void setUpload_progress(int upload_progress) {
        this.upload_progress = upload_progress;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    @Override
    public String toString() {
        // The labels preUrl and upload_success stand for the url and upload_status fields.
        StringBuffer stringBuffer = new StringBuffer("UploadPicDataBean ");
        stringBuffer.append("lessonUID=").append(lessonUID);
        stringBuffer.append(", local_path=").append(local_path);
        stringBuffer.append(", preUrl=").append(url);
        stringBuffer.append(", mobile=").append(mobile);
        stringBuffer.append(", upload_progress=").append(upload_progress);
        stringBuffer.append(", upload_success=").append(upload_status);
        return stringBuffer.toString();
    }

    /**
     * Two beans with the same local_path are equal whatever their progress or status, so
     * List.indexOf or remove would match an upload by its file alone.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UploadPicDataBean)) {
            return false;
        }
        UploadPicDataBean uploadPicDataBean = (UploadPicDataBean) o;
        if (uploadPicDataBean.getLocal_path().equals(local_path)) {
            return true;
        }
        return false;
    }
}
