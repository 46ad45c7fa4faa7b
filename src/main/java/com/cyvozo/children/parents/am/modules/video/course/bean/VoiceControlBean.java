/*
 * Wraps one public boolean set by the only constructor; getIsmp3 and toString read it, and other
 * code can still write it directly.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class VoiceControlBean {
    public VoiceControlBean(boolean ismp3) {
        Ismp3 = ismp3;
    }

    public boolean Ismp3;

    public boolean getIsmp3() {
        return Ismp3;
    }

    @Override
    public String toString() {
        return "VoiceControlBean Ismp3=" + Ismp3;
    }
}
