/*
 * Draws an outlined square anchored at the touch-down point. touchMove only records the finger
 * position and requests no redraw, and drawShape derives the square from the anchor and that
 * position each time it paints. The rectangle field is only ever emptied.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 方块
 */

public class Square extends AbsShape {

    private float mX, mY;
    private float mStartX;
    private float mStartY;
    private Rect mInvalidRect = new Rect();

    public Square(IView msgBus, int type) {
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
            //从左上到右下 或者 从右下到左上
            if(mX > mStartX && mY > mStartY  ||  mX < mStartX && mY < mStartY) {
                if (Math.abs(mX-mStartX) > Math.abs(mY-mStartY)) {
                    canvas.drawRect(mStartX, mStartY, mStartX + mY - mStartY  , mY, mPaint);
                } else {
                    canvas.drawRect(mStartX, mStartY, mX, mStartY + mX - mStartX  , mPaint);
                }
            }else { //从左下到右上 或者 从右上到左下
                // With mixed signs one edge is mirrored: finger (10, -4) gives drawRect(0, 0, 4,
                // -4), a square reaching right and up. A finger that has not moved also lands here
                // and yields a zero-size rect.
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
