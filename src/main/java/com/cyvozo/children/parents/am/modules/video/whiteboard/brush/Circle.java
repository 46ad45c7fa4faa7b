/*
 * Draws an outlined circle sized by a drag. touchDown stores the start point, and touchMove turns
 * the current point into a centre and a radius. drawShape strokes the circle only while the radius
 * is non-zero, and clears the radius when asked.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;

public class Circle extends AbsShape {

    private float radius; //半径
    private float mStartX; //起始x坐标
    private float mStartY;//起始y坐标
    private float cx; //圆心x坐标
    private float cy; //圆心y坐标

    public Circle(IView view, int shapttype) {
        super(view, shapttype);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {//比较x与y轴上的移动距离 按距离较大的轴分情况计算圆心
        // The axis with the larger movement picks the branch. The centre then moves from the start
        // by half the smaller movement on both axes, so the circle follows the shorter side of the
        // drag.
        if (Math.abs(mStartX - x) > Math.abs(mStartY - y)) {
            if (x > mStartX){
                cx = mStartX + Math.abs(mStartY - y) / 2;
                cy = (mStartY + y) / 2;
            } else {
                cx = mStartX - Math.abs(mStartY - y) / 2;
                cy = (mStartY + y) / 2;//一半截取方式
            }
            // The radius is the smaller movement times √2, truncated to int and then
            // integer-divided by 3. A drag of (90, 30) gives sqrt(1800) = 42.4, which becomes 42
            // and then a radius of 14.
            radius = (int) (Math.sqrt(Math.pow((y - mStartY), 2) + Math.pow((y - mStartY), 2))) / 3;
        } else {
            if (y > mStartY){
                cx = (x + mStartX) / 2;
                cy = (mStartY + Math.abs(mStartX - x) / 2);//一半截取方式
            } else {
                cx = (x + mStartX) / 2;
                cy = (mStartY - Math.abs(mStartX - x) / 2);//一半截取方式
            }
            radius = (int) (Math.sqrt(Math.pow((x - mStartX), 2) + Math.pow((x - mStartX), 2))) / 3;
        }
    }

    @Override
    public void drawShape(Canvas canvas, boolean reset) {
        // A zero radius means no move has happened since the last reset, so nothing is drawn.
        if (radius != 0 && canvas != null) {
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (reset)
            radius = 0;
    }

    @Override
    public void clearShape() {
        radius = 0;
    }

    @Override
    public void setPaintColor(int colorId) {
        mPaint.setColor(colorId);
    }

    @Override
    public void setPaintWinth(float winth) {
        mPaint.setStrokeWidth(winth);
    }
}
