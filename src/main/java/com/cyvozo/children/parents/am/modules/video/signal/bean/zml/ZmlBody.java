/*
 * Holds a zml id, a courseware type number and a bu tag, set through the single constructor or
 * through the setters.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.zml;

public class ZmlBody {

  private String zmlId;
  private int coursewareType;
  private String bu;

  public ZmlBody(String zmlId, int coursewareType, String bu) {
    this.zmlId = zmlId;
    this.coursewareType = coursewareType;
    this.bu = bu;
  }

  public String getBu() {
    // Both string getters turn null into an empty string, while toString prints the raw fields and
    // shows null.
    return bu == null ? "":bu;
  }

  public int getCoursewareType() {
    return coursewareType;
  }

  public String getZmlId() {
    return zmlId == null ? "":zmlId;
  }

  public void setBu(String bu) {
    this.bu = bu;
  }

  public void setCoursewareType(int coursewareType) {
    this.coursewareType = coursewareType;
  }

  public void setZmlId(String zmlId) {
    this.zmlId = zmlId;
  }

  @Override
  public String toString() {
    return "ZmlBody{" +
        "zmlId='" + zmlId + '\'' +
        ", coursewareType=" + coursewareType +
        ", bu='" + bu + '\'' +
        '}';
  }

}
