/*
 * Draws a filled oval the same way as the outlined one. The constructor switches the inherited
 * paint to FILL, touchDown records the anchor, and touchMove sets the padded bounds and requests a
 * redraw of that area. drawShape then paints the oval.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 椭圆实心
 */

public class OvalSincere extends AbsShape {

    private Rect mInvalidRect;
    private RectF mDrawRect;
    private float mStartX;
    private float mStartY;

    public OvalSincere(IView msgBus, int type) {
        super(msgBus, type);
        mPaint.setStyle(Paint.Style.FILL);
        mInvalidRect = new Rect();
        mDrawRect = new RectF();
    }

    @Override
    public void clearShape() {
        mInvalidRect.setEmpty();
        mDrawRect.setEmpty();
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if(canvas != null){
            canvas.drawOval(mDrawRect, mPaint);
        }
        // Unlike the outlined oval, the bounds are emptied on clear even when canvas is null.
        if(clear){
            mInvalidRect.setEmpty();
            mDrawRect.setEmpty();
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
        // Truncated 2-pixel boxes around the start and the finger are unioned, so the oval fills
        // the drag rectangle grown by one pixel on each side.
        mInvalidRect.set((int)(mStartX - 1), (int)(mStartY - 1), (int)(mStartX + 1), (int)(mStartY + 1));
        mInvalidRect.union((int)(x - 1), (int)(y - 1), (int)(x + 1), (int)(y + 1));
        mDrawRect.set(mInvalidRect);
        mView.invalidate(mInvalidRect);
    }
}
