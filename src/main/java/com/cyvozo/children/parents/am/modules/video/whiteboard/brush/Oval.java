/*
 * Draws an outlined oval dragged out from a touch-down point. touchDown stores the anchor, and
 * each touchMove rebuilds the bounds and asks the view held by AbsShape to redraw that area.
 * drawShape then paints the oval into a canvas and empties the bounds when clear is true.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 椭圆
 */

public class Oval extends AbsShape {

    private Rect mInvalidRect = new Rect();
    private RectF mDrawRect = new RectF();

    private float mStartX;
    private float mStartY;

    public Oval(IView msgBus, int type) {
        super(msgBus, type);
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
        mDrawRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if(canvas != null && mDrawRect != null && mPaint != null){
            canvas.drawOval(mDrawRect, mPaint);
            // The bounds are emptied only when canvas and paint are non-null, because the reset
            // sits inside the null check.
            if(clear){
                mInvalidRect.setEmpty();
                mDrawRect.setEmpty();
            }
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
        // Each end gets a 2-pixel box truncated to int, so the bounds pad the drag by about one
        // pixel; start (10.7, 20) and finger (50, 5) give (9, 4, 51, 21).
        mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
        mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
        mDrawRect.set(mInvalidRect);
        mView.invalidate(mInvalidRect);
    }
}
