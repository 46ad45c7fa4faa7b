package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.onetomany;

/**
 * One "chat message" of the lesson room as the signalling sends it, or, with showEvent set, the
 * request to show the room's message list.
 */
public class ChatMessageBean {
    private String nickname;
    private String mobile;
    private String text;
    private String roule;
    private String roleName;
    private String toMobile;
    private String toRoleName;
    private long timestamp;
    private boolean showEvent;

    public ChatMessageBean() {
    }

    public ChatMessageBean(boolean showEvent) {
        this.showEvent = showEvent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRoule() {
        return roule;
    }

    public void setRoule(String roule) {
        this.roule = roule;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public String getToRoleName() {
        return toRoleName;
    }

    public void setToRoleName(String toRoleName) {
        this.toRoleName = toRoleName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isShowEvent() {
        return showEvent;
    }
}
