/*
 * Draws a freehand stroke. touchDown restarts one path at the touch point, and each touchMove adds
 * a straight segment to the newest point. drawShape strokes the path with the inherited paint and
 * can empty it afterwards.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * 笔刷
 */
public class Brush extends AbsShape {
    protected Path mPath;
    private float mStartX = 0;//起始点坐标(X)
    private float mStartY = 0;//起始点坐标(Y)
    private int index = 0;

    public Brush(IView view, int shapttype) {
        super(view, shapttype);
        mPath = new Path();
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        // The reset drops segments left over from the previous stroke, so a Brush holds only the
        // current stroke.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
    }

    /**
     * If a reset drawShape has emptied the path mid-stroke, the next move jumps back to the
     * stroke's start point first. A start with x or y equal to 0 skips that jump.
     */
    @Override
    public void touchMove(float x, float y) {
        // 路径为空时先重新移到起点再连线
        if (mPath.isEmpty() && mStartX != 0 && mStartY != 0)
            mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean reset) {
        if (canvas != null)
            canvas.drawPath(mPath, mPaint);
        // With reset, only the canvas keeps what was drawn, and later moves rebuild the path from
        // the start point.
        if (reset) {
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(int colorId) {
        mPaint.setColor(colorId);
    }

    @Override
    public void setPaintWinth(float winth) {
        mPaint.setStrokeWidth(winth);
    }

    public int getI() {
        return index;
    }

    public void setI(int index) {
        this.index = index;
    }

}
