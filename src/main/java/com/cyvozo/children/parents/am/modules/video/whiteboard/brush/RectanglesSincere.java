/*
 * Draws a filled rectangle dragged from the touch-down corner. touchMove sets the padded bounds
 * and requests a redraw of that area, and drawShape paints the rectangle into the canvas and
 * empties it when clear is true.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 矩形实心
 */

public class RectanglesSincere extends AbsShape {

    private float mX, mY;
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();

    public RectanglesSincere(IView msgBus, int type) {
        super(msgBus, type);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);  //设置线冒样式
        mPaint.setStrokeJoin(Paint.Join.MITER);//结合处样式
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        // With a null canvas the method returns before the clear step, so the rectangle survives
        // even when clear is true.
        if(canvas == null){
            return;
        }
        canvas.drawRect(mInvalidRect, mPaint);
        if(clear){
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Stroke width is ignored; the filled size depends only on the touch points.
     */
    @Override
    public void setPaintWinth(float strokeWidth) {

    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mX = x;
        mY = y;
        mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
        mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
        mView.invalidate(mInvalidRect);
    }
}
