package com.cyvozo.children.parents.am.api.body;

import java.io.Serializable;

public class CoursewareUrlBody implements Serializable {
    private String text;

    public CoursewareUrlBody(String text) {
        this.text = text;
    }

    public CoursewareUrlBody() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
