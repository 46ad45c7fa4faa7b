/*
 * Draws a filled circle sized by a drag. touchDown stores the start and touchMove recomputes the
 * centre and radius. drawShape paints the circle with a FILL paint while the radius is non-zero.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

//此功能是实心圆
public class CircleSincere extends AbsShape {
    private float radius; //半径
    private float mStartX; //起始x坐标
    private float mStartY;//起始y坐标
    private float cx; //圆心x坐标
    private float cy; //圆心y坐标
    private Rect mInvalidRect;

    public CircleSincere(IView view, int shapttype) {
        super(view, shapttype);
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {//圆心取起点与当前点的中点
        // The centre is the midpoint of the start and current points. The radius is the drag
        // distance truncated to int and integer-divided by 3. A drag from (0,0) to (30,40) gives
        // centre (15,20), distance 50 and radius 16.
        cx = (x + mStartX) / 2;
        cy = (mStartY + y) / 2;
            radius = (int) (Math.sqrt(Math.pow((x - mStartX), 2) + Math.pow((y - mStartY), 2))) / 3;
    }

    @Override
    public void drawShape(Canvas canvas, boolean reset) {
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
        // A FILL-only circle ignores stroke width, so its size follows the drag alone.
        mPaint.setStrokeWidth(winth);
    }
}
