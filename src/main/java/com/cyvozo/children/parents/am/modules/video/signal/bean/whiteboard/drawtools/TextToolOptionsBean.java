/*
 * Holds a text tool's colour string and an integer first; when they are not set, they read as null
 * and 0.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

public class TextToolOptionsBean {
  private String color;
  private int first;

  public String getColor() {
    return color;
  }

  public int getFirst() {
    return first;
  }

  public void setColor(String color) {
    this.color = color;
  }

  public void setFirst(int first) {
    this.first = first;
  }

}
