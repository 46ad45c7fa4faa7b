/*
 * Contract for whiteboard shapes: touch calls build a shape, drawShape paints it and may clear it,
 * and setters adjust the paint.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;

public interface IShape {

    void touchDown(float x, float y);

    void touchMove(float x, float y);

    void clearShape();

    void drawShape(Canvas canvas, boolean reset);

    /**
     * 设置画笔的颜色
     */
    void setPaintColor(int colorId);


    void setPaintWinth(float winth);

}
