/*
 * Carries a single public endtime string, shown by toString for logging; null prints as null.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 课程结束
 * </pre>
 */

public class LessonEndBean {

    public String endtime;

    @Override
    public String toString() {
        return "LessonEndBean endtime="+endtime;
    }
}
