package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

/**
 * <pre>
 *     desc   : 指令信息连接成功事件
 * </pre>
 */

public class UserConnectionBean {

    /**
     * Plain strings with no checks; either may be null.
     */
    public String name;
    public String role;

}
