/*
 * Holds one public flag, false until assigned; it has no methods.
 */
package com.cyvozo.children.parents.am.modules.video.course.bean;

public class IsShowVoiceBean {

    //是否显示MP3播放界面
    public boolean isShow;

}
