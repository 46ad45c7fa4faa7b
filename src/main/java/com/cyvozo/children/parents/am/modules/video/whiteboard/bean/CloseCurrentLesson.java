/*
 * Carries one public boolean, isToast, which toString shows as CloseCurrentLesson isToast=value.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 关闭当前课程事件
 * </pre>
 */

public class CloseCurrentLesson {

    public boolean isToast;

    @Override
    public String toString() {
        return "CloseCurrentLesson isToast="+isToast;
    }
}
