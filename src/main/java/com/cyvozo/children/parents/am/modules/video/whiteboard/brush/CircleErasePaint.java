/*
 * Builds an erasing trail out of dots. Each touch point adds a filled circle of radius radio to
 * one path. That path keeps growing until clearShape, pathReset or a reset drawShape empties it.
 * The paint is switched to FILL so the circles are solid.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 功能描述：正常线条橡皮擦
 */
public class CircleErasePaint extends AbsShape {
    private float mStartX = 0;//起始点坐标(X)
    private float mStartY = 0;//起始点坐标(Y)
    protected  SerializablePath mPath;
    private Rect mInvalidRect = new Rect();
    private float radio = 5;

    public CircleErasePaint(IView view, int shapttype) {
        super(view, shapttype);
        mPath = new SerializablePath();
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void touchDown(float x, float y) {
        // touchDown does not reset the path, so circles from earlier strokes stay until one of the
        // resets.
        mPath.addCircle(x, y, radio, Path.Direction.CCW);
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.addCircle(x, y, radio, Path.Direction.CW);
        mPath.lineTo(x, y);
    }
    @Override
    public void clearShape() {
        mPath.reset();
    }

    public void pathReset() {
        mPath.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean reset) {
        if (canvas != null)
            canvas.drawPath(mPath, mPaint);
        if (reset)
            mPath.reset();
    }

    @Override
    public void setPaintColor(int colorId) {
        mPaint.setColor(colorId);
    }

    @Override
    public void setPaintWinth(float winth) {
        // The width sets the dot radius, not the stroke width. A value of 8 makes later dots 16
        // units across, while dots already in the path keep their size.
        radio = winth;
    }

    public void setRadio(int winth) {
        radio = winth;
    }

}
