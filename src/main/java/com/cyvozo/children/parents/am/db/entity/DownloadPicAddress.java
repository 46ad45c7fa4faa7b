package com.cyvozo.children.parents.am.db.entity;

/**
 * Entity of a picture uploaded during a lesson (table DOWNLOAD_PIC_ADDRESS). upload_progress and
 * upload_status are transient: they only describe an upload in flight.
 */
public class DownloadPicAddress {
    public Long id;
    public String lessonId;
    public String local_path;
    public String url;
    public long modify_time;
    public int upload_progress;
    public int upload_status;

    public DownloadPicAddress(Long id, String lessonId, String local_path, String url, long modify_time) {
        this.id = id;
        this.lessonId = lessonId;
        this.local_path = local_path;
        this.url = url;
        this.modify_time = modify_time;
    }

    public DownloadPicAddress() {
    }

    public Long getId() { return this.id; }
    public void setId(Long id) { this.id = id; }
    public String getLessonId() { return this.lessonId; }
    public void setLessonId(String lessonId) { this.lessonId = lessonId; }
    public String getLocal_path() { return this.local_path; }
    public void setLocal_path(String local_path) { this.local_path = local_path; }
    public String getUrl() { return this.url; }
    public void setUrl(String url) { this.url = url; }
    public long getModify_time() { return this.modify_time; }
    public void setModify_time(long modify_time) { this.modify_time = modify_time; }
    public int getUpload_progress() { return this.upload_progress; }
    public void setUpload_progress(int upload_progress) { this.upload_progress = upload_progress; }
    public int getUpload_status() { return this.upload_status; }
    public void setUpload_status(int upload_status) { this.upload_status = upload_status; }
}
