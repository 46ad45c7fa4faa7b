/*
 * Holds a slide scroll's integer rotation and its scroll distances as one string that nothing here
 * parses; unset values read as 0 and null.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ppt;

public class ScrollSlideOptionsBean {

  private int rotate;
  private String scrollDistances;


  public int getRotate() {
    return rotate;
  }

  public String getScrollDistances() {
    return scrollDistances;
  }

  public void setRotate(int rotate) {
    this.rotate = rotate;
  }

  public void setScrollDistances(String scrollDistances) {
    this.scrollDistances = scrollDistances;
  }

}
