/*
 * Carries a single public begintime string, shown by toString for logging; null prints as null.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 课程开始
 * </pre>
 */

public class LessonStartBean {

    public String begintime;

    @Override
    public String toString() {
        return "LessonStartBean begintime="+begintime;
    }
}
