package com.cyvozo.children.parents.am.modules.video.signal.bean.webrtc;

/**
 * A user already in the room when this client joins.
 */
public class UserJoinedBean {
    private String id;
    private String mobile;
    private String role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
