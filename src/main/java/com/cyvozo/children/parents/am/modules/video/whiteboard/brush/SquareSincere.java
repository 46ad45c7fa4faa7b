/*
 * Draws a filled square anchored at the touch-down point. The constructor sets FILL style, and
 * touchMove only records the finger and requests no redraw. drawShape rebuilds the square from the
 * anchor and the finger on every paint, and clear only empties the unused rectangle field.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 方块实心
 */

public class SquareSincere extends AbsShape {

    private float mX, mY;
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();

    public SquareSincere(IView msgBus, int type) {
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
        if(canvas != null){
            if(mX > mStartX && mY > mStartY  ||  mX < mStartX && mY < mStartY) {
                // When both deltas share a sign, the side is the smaller absolute delta. For
                // example, anchor (0, 0) and finger (4, 10) take the inner else branch and draw
                // (0, 0, 4, 4).
                if (Math.abs(mX-mStartX) > Math.abs(mY-mStartY)) {
                    canvas.drawRect(mStartX, mStartY, mStartX + mY - mStartY  , mY, mPaint);
                } else {
                    canvas.drawRect(mStartX, mStartY, mX, mStartY + mX - mStartX  , mPaint);
                }
            }else {
                // With opposite signs one edge is mirrored: finger (-4, 10) gives (0, 0, -4, 4), a
                // square to the left and below.
                if (Math.abs(mX-mStartX) > Math.abs(mY-mStartY)) {
                    canvas.drawRect(mStartX, mStartY, mStartX + mStartY - mY  , mY, mPaint);
                } else {
                    canvas.drawRect(mStartX, mStartY, mX, mStartY + mStartX - mX  , mPaint);
                }
            }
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
    }
}
