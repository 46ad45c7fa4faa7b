/*
 * Plain holder of four public fields; strings start null, int zero.
 */
package com.cyvozo.children.parents.am.modules.video.playback.bean;

public class DownFileBean {
    public int coursePos;
    public boolean isStop;
    public String lessonUid;
    public String currentValue;
}
