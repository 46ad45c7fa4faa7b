package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 指令用户离开房间
 * </pre>
 */

public class UserLeaveRoomBean {

    /**
     * Defaults to false unless the poster sets it.
     */
    public boolean isleave;

}
