package com.cyvozo.children.parents.am.db.entity;

/**
 * Entity of one classroom chat message, kept per lesson uid.
 */
public class LessonChatMessage {
    private Long id;
    private String lessonUid;
    private String mobile;
    private String nickname;
    private String roleName;
    private String roule;
    private String text;
    private String toMobile;
    private String toRoleName;
    private long timestamp;

    public LessonChatMessage(Long id, String lessonUid, String mobile, String nickname, String roleName, String roule, String text, String toMobile, String toRoleName, long timestamp) {
        this.id = id;
        this.lessonUid = lessonUid;
        this.mobile = mobile;
        this.nickname = nickname;
        this.roleName = roleName;
        this.roule = roule;
        this.text = text;
        this.toMobile = toMobile;
        this.toRoleName = toRoleName;
        this.timestamp = timestamp;
    }

    public LessonChatMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLessonUid() {
        return this.lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoule() {
        return this.roule;
    }

    public void setRoule(String roule) {
        this.roule = roule;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToMobile() {
        return this.toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getToRoleName() {
        return this.toRoleName;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
