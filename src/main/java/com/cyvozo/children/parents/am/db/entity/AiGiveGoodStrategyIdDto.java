package com.cyvozo.children.parents.am.db.entity;

import java.io.Serializable;

public class AiGiveGoodStrategyIdDto implements Serializable {
    private String lessonId;

    public AiGiveGoodStrategyIdDto(String lessonId) {
        this.lessonId = lessonId;
    }

    public AiGiveGoodStrategyIdDto() {
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
