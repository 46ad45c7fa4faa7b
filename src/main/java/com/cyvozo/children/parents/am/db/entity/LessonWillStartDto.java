package com.cyvozo.children.parents.am.db.entity;

import java.io.Serializable;

/** The "lesson will start" event of an AI class: whether to play, and from which position. */
public class LessonWillStartDto implements Serializable {
    private boolean flag;
    private Long time;

    public boolean getFlag() {
        return flag;
    }

    public Long getTime() {
        return time;
    }
}
