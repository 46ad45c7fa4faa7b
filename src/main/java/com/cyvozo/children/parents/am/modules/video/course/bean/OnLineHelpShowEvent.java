/*
 * Wraps one boolean chosen at construction; the field's true default is always replaced, because
 * the only constructor assigns it.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class OnLineHelpShowEvent {

    private boolean isTeacher = true;//该求助的学生身份  false-其他同学

    public OnLineHelpShowEvent(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }


    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }
}
