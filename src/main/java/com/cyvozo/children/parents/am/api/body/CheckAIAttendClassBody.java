/*
 * Holds two primitive ints, a lesson id and a lesson scene number, with no @SerializedName
 * annotations.
 */
package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class CheckAIAttendClassBody implements Serializable {
    private int aiLessonScene;
    private int lessonId;

    /**
     * Parameter order is lessonId then aiLessonScene, the reverse of the field order. A swapped
     * call still compiles.
     */
    public CheckAIAttendClassBody(int lessonId, int aiLessonScene) {
        this.aiLessonScene = aiLessonScene;
        this.lessonId = lessonId;
    }

    public int getAiLessonScene() {
        return aiLessonScene;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setAiLessonScene(int aiLessonScene) {
        this.aiLessonScene = aiLessonScene;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }
}
