/*
 * Carries the star tool's options from the sample message above: an integer radius, a colour
 * string and the sincere number. A message missing a key leaves radius and sincere at 0 and the
 * colour null, because none of the fields has a default.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

public class StarOptionsBean {
//  {"toolName":"star",
//      "starOptions":{"starRadius":76,"starColor":"red","sincere":2
//      }
//  }
  int  starRadius;
  String starColor;
  private int sincere;

  public int getSincere() {
    return sincere;
  }

  public String getStarColor() {
    return starColor;
  }

  public int getStarRadius() {
    return starRadius;
  }

  public void setSincere(int sincere) {
    this.sincere = sincere;
  }

  public void setStarColor(String starColor) {
    this.starColor = starColor;
  }

  public void setStarRadius(int starRadius) {
    this.starRadius = starRadius;
  }

}
