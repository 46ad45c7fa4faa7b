/*
 * Fills a rectangle spanning the touch-down point and the finger with the paint's current colour.
 * touchMove only updates the rectangle and requests no redraw, so the rectangle appears on the
 * next drawShape call.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 矩形橡皮擦
 */
public class RectangleEraser extends AbsShape {

    private float mX, mY;
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();

    public RectangleEraser(IView msgBus, int type) {
        super(msgBus, type);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if(mInvalidRect != null){
            if(mPaint != null && canvas != null) {
                canvas.drawRect(mInvalidRect, mPaint);
            }
            if(clear) {
                mInvalidRect.setEmpty();
            }
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Does nothing; with FILL style the rectangle's size comes from the touch points alone.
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
        // These are the same padded bounds as the other rectangle tools: truncated 2-pixel boxes
        // around the start and the finger, unioned.
        mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
        mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
    }
}
