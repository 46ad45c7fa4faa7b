/*
 * Request body with four fields and no getters or setters. The values are set only by the
 * constructor and are readable afterwards only through toString or reflection such as Gson's.
 * lessonType is sent under the key type, while courseType keeps its own name.
 */
package com.cyvozo.children.parents.am.api.body;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvaluateStatusBody implements Serializable {
    @SerializedName("courseType")
    private int courseType;//课程类型
    @SerializedName("type")
    private int lessonType;//课程小类

    @SerializedName("lessonId")
    private int lessonId;//课程id

    @SerializedName("enterTime")
    private long enterTime;

    @Override
    public String toString() {
        return "EvaluateStatusBody{" +
                "courseType=" + courseType +
                ", lessonType=" + lessonType +
                ", lessonId=" + lessonId +
                ", enterTime=" + enterTime +
                '}';
    }

    /**
     * courseType, lessonType and lessonId are all ints in that order, followed by the long
     * enterTime. A swap among the ints compiles.
     */
    public EvaluateStatusBody(int courseType, int lessonType, int lessonId, long enterTime) {
        this.courseType = courseType;
        this.lessonType = lessonType;
        this.lessonId = lessonId;
        this.enterTime = enterTime;
    }
}
