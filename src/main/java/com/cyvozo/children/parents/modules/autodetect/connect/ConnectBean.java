package com.cyvozo.children.parents.modules.autodetect.connect;

/**
 * What the self-check lesson's socket connects with: the user, the lesson and the client, sent
 * in the connect query and in the device report.
 */
public class ConnectBean {
    private String name;
    private String mobile;
    private String gender;
    private String token;
    private String lessonUid;
    private String lessonType;
    private String role;
    private String lastIndex;
    private String messageIndex;
    private String clientVersion;
    private String channel;
    private int duration;
    private Integer lessonDur;
    private Integer classType;
    private String muteType;
    private String umengChannel;
    private Boolean canScreenShot;
    private String deviceInfo;
    private String watchMobile;
    private String recordId;
    private long userId;
    private String modeType;
    private String connUrl;
    private Boolean ailesson;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLessonUid() {
        return lessonUid;
    }

    public void setLessonUid(String lessonUid) {
        this.lessonUid = lessonUid;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(String lastIndex) {
        this.lastIndex = lastIndex;
    }

    public String getMessageIndex() {
        return messageIndex;
    }

    public void setMessageIndex(String messageIndex) {
        this.messageIndex = messageIndex;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Integer getLessonDur() {
        return lessonDur;
    }

    public void setLessonDur(Integer lessonDur) {
        this.lessonDur = lessonDur;
    }

    public Integer getClassType() {
        return classType;
    }

    public void setClassType(Integer classType) {
        this.classType = classType;
    }

    public String getMuteType() {
        return muteType;
    }

    public void setMuteType(String muteType) {
        this.muteType = muteType;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public Boolean getCanScreenShot() {
        return canScreenShot;
    }

    public void setCanScreenShot(Boolean canScreenShot) {
        this.canScreenShot = canScreenShot;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getWatchMobile() {
        return watchMobile;
    }

    public void setWatchMobile(String watchMobile) {
        this.watchMobile = watchMobile;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public String getConnUrl() {
        return connUrl;
    }

    public void setConnUrl(String connUrl) {
        this.connUrl = connUrl;
    }

    public Boolean getAilesson() {
        return ailesson;
    }

    public void setAilesson(Boolean ailesson) {
        this.ailesson = ailesson;
    }
}
