/*
 * Carries a user's profile and access token as a mutable, Serializable value, filled through
 * setters and read through getters. Most String getters turn a null field into an empty string.
 * getAccessToken, getAccount and getAvatar return the stored value unchanged, so callers must
 * still null-check those three. toString prints the raw fields, so an unset value shows there as
 * null rather than as an empty string.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * A fixed serialization id keeps earlier serialized forms readable after compatible changes
     * such as adding a field. Changing this number makes those older forms fail to deserialize.
     */
    private static final long serialVersionUID = -7793157666798848089L;
    /**
     * 账号
     */
    private String account;
    /**
     * 登录token
     */
    private String accessToken;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 年级编码
     */
    private String gradeCode;
    /**
     * 是否补全名字
     */
    private boolean infoComplete;
    /**
     * 名字
     */
    private String name;
    /**
     * 用户id
     */
    private long userId;
    /**
     * 是否购买课程
     */
    private boolean paid;
    /**
     * 年级
     */
    private String stuGrade;
    /**
     * 家长手机号
     */
    private String parentMobile;

    /**
     * 主账号 id
     */
    private String parentUserId;
    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGradeCode() {
        // Null becomes an empty string here, so callers get "" for both an unset and an empty
        // grade code and cannot tell the two apart.
        return gradeCode == null ? "" : gradeCode;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getParentMobile() {
        return parentMobile == null ? "" : parentMobile;
    }

    public String getParentUserId() {
        return parentUserId == null ? "" : parentUserId;
    }

    public String getStuGrade() {
        return stuGrade == null ? "" : stuGrade;
    }

    /**
     * userId is a primitive long, so an instance that was never given an id reports 0 rather than
     * null.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Both boolean flags are primitives and default to false until their setters are called.
     */
    public boolean isInfoComplete() {
        return infoComplete;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setInfoComplete(boolean infoComplete) {
        this.infoComplete = infoComplete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setStuGrade(String stuGrade) {
        this.stuGrade = stuGrade;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order. The text is only built, and nothing in
        // this class parses it back.
        return "UserInfo{" +
                "accessToken='" + accessToken + '\'' +
                ", account='" + account + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gradeCode='" + gradeCode + '\'' +
                ", infoComplete=" + infoComplete +
                ", name='" + name + '\'' +
                ", userId=" + userId +
                ", stuGrade='" + stuGrade + '\'' +
                ", parentMobile='" + parentMobile + '\'' +
                ", parentUserId='" + parentUserId + '\'' +
                ", paid=" + paid +
                '}';
    }
}
