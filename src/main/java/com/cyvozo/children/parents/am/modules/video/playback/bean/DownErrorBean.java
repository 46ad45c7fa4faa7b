/*
 * Holds one public boolean flag, false after construction until set.
 */
package com.cyvozo.children.parents.am.modules.video.playback.bean;

//下载有误的信息类
public class DownErrorBean {
    public boolean iserror;

    public DownErrorBean() {
    }

}
