/*
 * Carries one public, mutable boolean flag, false until a caller sets it.
 */
package com.cyvozo.children.parents.am.modules.video.playback.bean;

//网络状态
public class CheckNetState {
    public boolean netstate;

    public CheckNetState() {
    }

}
