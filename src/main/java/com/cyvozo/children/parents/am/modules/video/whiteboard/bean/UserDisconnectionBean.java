package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 指令用户断开连接
 * </pre>
 */

public class UserDisconnectionBean {

    /**
     * Plain strings with no checks; either may be null.
     */
    public String name;
    public String role;

}
