package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class GetSocketUrlAdBody implements Serializable {
    private String lessonUid;

    public GetSocketUrlAdBody(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public GetSocketUrlAdBody() {
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }
}
