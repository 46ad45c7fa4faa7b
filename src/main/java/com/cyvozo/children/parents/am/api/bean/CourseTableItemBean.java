/*
 * Groups a long time and an int state with the list of CourseScheduleCardsBean cards for that
 * entry. The class and its card type both implement Serializable, so an item can be serialized
 * together with its cards.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;
import java.util.List;

public class CourseTableItemBean implements Serializable {

    private long time;
    private int courseScheduleState;
    /**
     * Null until set. Both the getter and the setter pass the list object itself, so no copy is
     * made.
     */
    private List<CourseScheduleCardsBean> courseScheduleCards;

    public List<CourseScheduleCardsBean> getCourseScheduleCards() {
        return courseScheduleCards;
    }

    public int getCourseScheduleState() {
        return courseScheduleState;
    }

    public long getTime() {
        return time;
    }

    public void setCourseScheduleCards(List<CourseScheduleCardsBean> courseScheduleCards) {
        this.courseScheduleCards = courseScheduleCards;
    }

    public void setCourseScheduleState(int courseScheduleState) {
        this.courseScheduleState = courseScheduleState;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
