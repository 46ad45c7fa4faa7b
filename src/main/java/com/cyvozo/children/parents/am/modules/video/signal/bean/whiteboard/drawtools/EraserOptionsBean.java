/*
 * Holds the eraser radius from an eraser tool message; the sample above shows a fractional radius,
 * which a double keeps, and its position has no field here.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools;

public class EraserOptionsBean {
//  event.data
  //  {"toolName":"eraser",
  // "eraserOptions":
  // {"eraserRadius":71.45488277285711,
  // "position":{
  // "x":485,"y":252}
  // }
  // }
  double eraserRadius;

  public double getEraserRadius() {
    return eraserRadius;
  }

  public void setEraserRadius(double eraserRadius) {
    this.eraserRadius = eraserRadius;
  }
}
