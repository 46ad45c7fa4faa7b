/*
 * Draws freehand lines with the inherited paint. Unlike Brush, touchDown starts a new subpath
 * without clearing, so several strokes pile up in one path until clearShape or a reset drawShape.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;

/**
 * 功能描述：橡皮擦
 */
public class Eraser extends AbsShape {

    protected SerializablePath mPath;


    public Eraser(IView view, int shapttype) {
        super(view, shapttype);
        mPath = new SerializablePath();
    }

    @Override
    public void touchDown(float x, float y) {
        mPath.moveTo(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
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
        // After a reset the next stroke starts from an empty path; earlier strokes survive only on
        // the canvas.
        if (reset)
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
