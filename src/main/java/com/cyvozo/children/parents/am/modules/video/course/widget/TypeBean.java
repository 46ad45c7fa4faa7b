/*
 * Carries one public, mutable view-type integer set at construction.
 */
package com.cyvozo.children.parents.am.modules.video.course.widget;

public class TypeBean {
    public int multiType;

    public TypeBean(int multiType) {
        this.multiType = multiType;
    }
}
