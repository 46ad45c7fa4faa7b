/*
 * Builds a closed path from touch input and paints it, filled or outlined. touchDown anchors the
 * start point and begins the path. touchMove appends each finger position, while touchMoveApp
 * rebuilds a three-point triangle from the anchor and the current position. drawShape closes and
 * paints the path only after some movement, so a tap alone draws nothing.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Triangle extends AbsShape {

    protected Path mPath = new Path();
    private float mStartX;
    private float mStartY;
    private boolean isMove = false;

    public Triangle(IView paintView, int paintType) {
        super(paintView, paintType);
    }


    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        isMove = false;
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        isMove = true;
        mPath.lineTo(x, y);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean shouldClear) {
        // isMove stays false after a bare touchDown, so a lone tap never paints a one-point path.
        if (isMove) {
            mPath.close();
            if (canvas != null) {
                canvas.drawPath(mPath, mPaint);
            }

        }
        if (shouldClear) {
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Only the value 1 selects fill; any other value draws an outline.
     */
    public void setPaintStyle(int color) {
        if (color == 1) {
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void setPaintWinth(float width) {
        mPaint.setStrokeWidth(width);
    }

    public void touchMoveApp(float x, float y, boolean isXY) {
        isMove = true;
        // Resetting before each rebuild keeps only the latest three vertices instead of piling up
        // every drag position.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
        // With isXY, the third vertex sits at the anchor's x and the finger's y, giving a right
        // angle. Otherwise the finger's x is mirrored about the anchor: an anchor x of 100 and a
        // finger x of 140 put the third vertex at x 60.
        if (isXY) {
            mPath.lineTo(mStartX, y);
        } else {
            if (x > mStartX)
                mPath.lineTo(mStartX - (x - mStartX), y);
            else
                mPath.lineTo(mStartX + (mStartX - x), y);
        }
    }
}
