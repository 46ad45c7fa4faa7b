/*
 * Holds a lesson id and a lesson uid as a mutable, serializable pair, set through the constructor
 * and changed through the setters.
 */
package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class ProductCourseUidBody implements Serializable {
    private String lessonId;
    private String lessonUid;

    public ProductCourseUidBody(String lessonId, String lessonUid) {
        this.lessonId = lessonId;
        this.lessonUid = lessonUid;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "ProductCourseUidBody{" +
                "lessonId='" + lessonId + '\'' +
                ", lessonUid='" + lessonUid + '\'' +
                '}';
    }
}
