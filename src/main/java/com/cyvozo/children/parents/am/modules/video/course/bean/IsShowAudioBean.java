/*
 * Holds one public flag, false by default, which toString prints.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class IsShowAudioBean {
    public boolean isShow;

    @Override
    public String toString() {
        return "IsShowAudioBean isShow=" + isShow;
    }
}
