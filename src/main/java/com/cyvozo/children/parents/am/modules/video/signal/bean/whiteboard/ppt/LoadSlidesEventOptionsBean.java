/*
 * Holds the options for loading slide courseware: a slide uid, a page count, the index to show, a
 * ratio, a bu tag and a courseware type number. Unset numbers read as 0 and an unset slideUid as
 * null.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt;

import com.cyvozo.children.parents.am.modules.video.signal.bean.CoursewareType;

public class  LoadSlidesEventOptionsBean {


//  slideUid: coursewares[i].slideUid,  //配置文件中取，课件 uid，必填
//  pageNum: coursewares[i].pageCount, //配置文件中取，必填
//  showIndex: coursewares[i].showIndex || 0,  //配置文件中取，必填
//  ratio: coursewares[i].ratio, //配置文件中取，必填
//  bu: 'zm'
  String slideUid;
  int pageNum;
  int showIndex;
  double ratio;
  String bu;
  /**
   * Starts at CoursewareType.NORMAL, so a bean filled without a courseware type keeps the normal
   * type instead of 0.
   */
  int coursewareType = CoursewareType.NORMAL;
  public String getBu() {
    // A null bu reads as an empty string here, while toString prints the raw field and so shows
    // null.
    return bu != null?bu:"";
  }

  public int getCoursewareType() {
    return coursewareType;
  }

  public int getPageNum() {
    return pageNum;
  }

  public double getRatio() {
    return ratio;
  }

  public int getShowIndex() {
    return showIndex;
  }

  public String getSlideUid() {
    // Unlike getBu, this returns the field as it is, so callers must handle null.
    return slideUid;
  }

  public void setBu(String bu) {
    this.bu = bu;
  }

  public void setCoursewareType(int coursewareType) {
    this.coursewareType = coursewareType;
  }

  public void setPageNum(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setRatio(double ratio) {
    this.ratio = ratio;
  }

  public void setShowIndex(int showIndex) {
    this.showIndex = showIndex;
  }

  public void setSlideUid(String slideUid) {
    this.slideUid = slideUid;
  }

  @Override
  public String toString() {
    return "LoadSlidesEventOptionsBean{" +
        "slideUid='" + slideUid + '\'' +
        ", pageNum=" + pageNum +
        ", showIndex=" + showIndex +
        ", ratio=" + ratio +
        ", bu='" + bu + '\'' +
        ", coursewareType=" + coursewareType +
        '}';
  }

}
