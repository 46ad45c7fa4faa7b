package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class AiLessonScanResult implements Serializable {
    private String type;
    private String lessonUid;
    private String recordId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
