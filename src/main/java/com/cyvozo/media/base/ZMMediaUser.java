package com.cyvozo.media.base;

import java.util.Objects;

/**
 * A user of the lesson room as the classroom knows them (equal when mobile and uid are).
 */
public class ZMMediaUser {
    private String name;
    private String mobile;
    private String role;
    private String socketId;
    private String uid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isTeacher() {
        return "teacher".equals(role);
    }

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ZMMediaUser)) return false;
        ZMMediaUser that = (ZMMediaUser) o;
        return Objects.equals(mobile, that.mobile) && Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mobile, uid);
    }

    @Override
    public String toString() {
        return "ZMMediaUser{name=" + name + ", mobile=" + mobile + ", role=" + role + ", socketId=" + socketId + ", uid=" + uid + "}";
    }
}
