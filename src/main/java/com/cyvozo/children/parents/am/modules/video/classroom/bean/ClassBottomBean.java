package com.cyvozo.children.parents.am.modules.video.classroom.bean;

import java.io.Serializable;

/**
 * What the room's bottom bar knows of the student and the lesson.
 */
public class ClassBottomBean implements Serializable {
    private String name;
    private String mobile;
    private String lessonId;
    private String lessonUid;

    public ClassBottomBean(String name, String mobile, String lessonId, String lessonUid) {
        this.name = name;
        this.mobile = mobile;
        this.lessonId = lessonId;
        this.lessonUid = lessonUid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }
}
