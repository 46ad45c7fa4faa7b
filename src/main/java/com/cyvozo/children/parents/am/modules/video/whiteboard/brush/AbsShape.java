/*
 * Holds the Paint and IView that every shape uses. The constructor builds an anti-aliased,
 * round-capped and round-joined stroke paint whose width is read from the view's pen width when
 * the shape is created.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public abstract class AbsShape implements IShape {
    protected Paint mPaint;
    protected IView mView;

    public AbsShape(IView view, int shapttype) {
        mView = view;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(shapttype == 2 ? Color.GRAY : Color.parseColor("#000000"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(view.getPenWidth());
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Type 2 is eraser mode: the CLEAR transfer mode turns pixels under the stroke
        // transparent, so the gray color set above never appears.
        if (shapttype == 2) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

}
