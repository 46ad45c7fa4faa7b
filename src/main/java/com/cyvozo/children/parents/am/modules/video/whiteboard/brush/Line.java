/*
 * Draws a straight rubber-band line. touchDown records the anchor point. Each touchMove rebuilds
 * the path as a single segment from the anchor to the current point, so only the latest segment is
 * drawn.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 功能描述：直线
 */

public class Line extends AbsShape {
    protected SerializablePath mPath;
    private float mStartX;//起始点坐标(X)
    private float mStartY;//起始点坐标(Y)
    private Rect mInvalidRect = new Rect();

    public Line(IView view, int shapttype) {
        super(view, shapttype);
        mPath = new SerializablePath();
    }

    /**
     * The path is left alone here, so nothing is drawn until the first move after a reset.
     */
    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean reset) {
        if(canvas!=null)
            canvas.drawPath(mPath, mPaint);
        if(reset)
            mPath.reset();
    }
    @Override
    public void setPaintColor(int colorId) {
        mPaint.setColor(colorId);
    }

    @Override
    public void setPaintWinth(float winth) {
        mPaint.setStrokeWidth(winth);
    }

}
