/*
 * Describes one connected user in a video room: identity, contact and role strings, socket and
 * audio ids, and on-stage and mute flags. Several getters turn a null field into an empty string.
 * The role helpers compare the role text to fixed words, and some also use the lesson id, to tell
 * teacher, seller, watcher and parent apart. ControlState is a separate holder for room-wide mute,
 * draw and stage settings.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.user;

import java.util.HashMap;
import java.util.Map;

public class IsConnectBean {

  private String name;
  private String mobile;
  private String gender;
  private String role;
  private String socketId;
  private String clientVersion;
  private String userId;
  private String nickname;
  private String avatar;
  private boolean isVirtualStudent;
  private String audioId;
  /** on stage, and muted there: set by the older rooms from the control state */
  public boolean isUpStair;
  public boolean isMute;
  /**
   * Sets only name and mobile; every other field stays null or false until a setter or a direct
   * field write fills it.
   */
  public IsConnectBean(String name, String mobile) {
    this.name = name;
    this.mobile = mobile;
  }

  public String getAudioId() {
    return audioId;
  }

  public void setAudioId(String audioId) {
    this.audioId = audioId;
  }

  public String getAvatar() {
    return avatar == null ? "":avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getClientVersion() {
    return clientVersion;
  }

  public void setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
  }

  public String getGender() {
    return gender;
  }

  /**
   * Unlike the other setters, this one returns the bean so calls can be chained.
   */
  public IsConnectBean setGender(String gender) {
    this.gender = gender;
    return this;
  }

  public String getMobile() {
    return mobile == null ? "":mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getName() {
    return name == null ? "":name;
  }

  public void setName(String name) {
    this.name = name;
  }
  public String getNickname() {
    return nickname == null ? "":nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }
  public String getRole() {
    return role;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public String getSocketId() {
    return socketId;
  }

  public void setSocketId(String socketId) {
    this.socketId = socketId;
  }

  public String getUserId() {
    return userId == null?"":userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public boolean isParent(){
    // getMobile never returns null, so the null test always passes; the result is true for a
    // mobile containing "-p" anywhere and false when mobile is missing.
    return getMobile()!=null&&getMobile().contains("-p");
  }

  //是否是老师 默认角色为老师 或者 debug 是否是debug模式

  public boolean isTeacher(String lessonId) {
    // A teacher role always counts; a seller role counts only when the lesson id is exactly
    // "debug-lesson", and a null lesson id never matches.
    return  isRoleTeacher()||isDebugTeacher(lessonId);
  }

  public boolean isRoleTeacher(){
    return  getRole() != null && "teacher".equals(getRole());
  }
  private boolean isDebugTeacher(String lessonId) {
    return ("debug-lesson").equals(lessonId) && isRoleSeller();
  }

  //角色是销售
  public boolean isSeller(String lessonId) {
    // For the seller role this is the mirror of isTeacher: for a given lesson id, exactly one of
    // isTeacher and isSeller is true.
    return !("debug-lesson".equals(lessonId)) && isRoleSeller();
  }
  private boolean isRoleSeller() {
    return  getRole() != null&& "seller".equals(getRole());
  }
  public boolean isWatcher() {
    return  getRole() != null &&"watcher".equals(getRole());
  }


  public IsConnectBean() {
  }


  public boolean isVirtualStudent() {
    return isVirtualStudent;
  }

  public void setVirtualStudent(boolean virtualStudent) {
    isVirtualStudent = virtualStudent;
  }

  @Override
  public String toString() {
    return "IsConnectBean{" +
        "name='" + name + '\'' +
        ", mobile='" + mobile + '\'' +
        ", gender='" + gender + '\'' +
        ", role='" + role + '\'' +
        ", socketId='" + socketId + '\'' +
        ", clientVersion='" + clientVersion + '\'' +
        ", userId='" + userId + '\'' +
        ", isVirtualStudent=" + isVirtualStudent +
        ", audioId=" + audioId +
        '}';
  }

  /**
   * Plain public fields with no defaults, so both maps start null and callers must create them
   * before putting entries.
   */
  public static class ControlState {
    public boolean mutedVideoTea;
    public Map<String, Boolean> drawStudents;
    public HashMap<String, Boolean> mutedStudents;
    public String samllUpStairId;
}

}
