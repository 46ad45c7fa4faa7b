package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class CoursewareLevelBean implements Serializable {
    private int courseWareLevel;

    public int getCourseWareLevel() {
        return courseWareLevel;
    }

    public void setCourseWareLevel(int courseWareLevel) {
        this.courseWareLevel = courseWareLevel;
    }
}
