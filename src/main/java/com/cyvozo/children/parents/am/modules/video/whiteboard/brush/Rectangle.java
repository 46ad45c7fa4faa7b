/*
 * Draws an outlined rectangle from the touch-down corner to the finger, using square caps and
 * mitred joins so the corners stay sharp. The same rectangle is both the redraw area and the shape
 * that is painted, and drawShape empties it when clear is true.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 长方形
 */

public class Rectangle extends AbsShape {

    private float mX, mY;
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();

    public Rectangle(IView msgBus, int type) {
        super(msgBus, type);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);  //设置线冒样式
        mPaint.setStrokeJoin(Paint.Join.MITER);//结合处样式
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {

        if(canvas != null){
            canvas.drawRect(mInvalidRect, mPaint);
        }
        if(clear){
            mInvalidRect.setEmpty();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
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
        // 避免画点
        if(mX != mStartX || mY != mStartY) {
            // Rect coordinates are ints, so float touches are truncated and padded by one pixel on
            // each side.
            mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
            mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
            mView.invalidate(mInvalidRect);
        }
    }
}
