/*
 * Draws a five-pointed star centred on the touch-down point, sized by the finger's horizontal
 * distance from it. touchMove rebuilds the whole path, and drawShape paints it and empties it when
 * clear is true. setPaintStyle chooses fill or outline, and two helpers compute star vertices
 * without touching the stored path.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 星星
 */

public class Star extends AbsShape {

    protected Path mPath = new SerializablePath();

    private float inR;          // 绘制的内半径

    private float outR;         // 绘制的外半径

    private float mStartX;

    private float mStartY;

    public Star(IView msgBus, int type) {
        super(msgBus, type);
    }

    /**
     * 协助获得五角星对应的绘制点
     */
    public static float[] fivePoints(float x, float y, float R) {
        // Returns six x,y pairs, with the first repeated at the end to close the outline: the
        // given point, then A, D, E and B. A and B sit R·sin 18° to either side and R·cos 18°
        // below. D and E sit R/2 to either side, at a depth of sqrt(|AB|² − (R/2)²), about 0.363R,
        // which stays real for any R.
        float[] points = new float[5 * 2 + 2];
        // 左顶点
        float pointAx = (float) (x - R * (Math.sin(Math.toRadians(18))));
        float pointAy = (float) (y + R * (Math.cos(Math.toRadians(18))));

        // 右顶点
        float pointBx = (float) (x + R * (Math.sin(Math.toRadians(18))));
        float pointBy = (float) (y + R * (Math.cos(Math.toRadians(18))));

        // 右下顶点
        float pointDx = x + (R / 2);
        float pointDy = (float) (y + Math.sqrt(Math.pow(pointBx - pointAx, 2) - Math.pow(R / 2, 2)));
        // 左下顶点
        float pointEx = x - (R / 2);
        float pointEy = pointDy;

        points[0] = x;
        points[1] = y;
        points[2] = pointAx;
        points[3] = pointAy;
        points[4] = pointDx;
        points[5] = pointDy;
        points[6] = pointEx;
        points[7] = pointEy;
        points[8] = pointBx;
        points[9] = pointBy;
        // 封闭形成路径
        points[10] = x;
        points[11] = y;

        return points;
    }

    private Path getCompletePath(float r, float r2) {
        Path path = new Path();

        // Places ten vertices around the origin, alternating radius r at even multiples of 36° and
        // r2 at odd ones.
        path.moveTo(cos(0) * r, sin(0) * r);
        path.lineTo(cos(36) * r2, sin(36) * r2);
        path.lineTo(cos(72) * r, sin(72) * r);
        path.lineTo(cos(108) * r2, sin(108) * r2);
        path.lineTo(cos(144) * r, sin(144) * r);
        path.lineTo(cos(180) * r2, sin(180) * r2);
        path.lineTo(cos(216) * r, sin(216) * r);
        path.lineTo(cos(252) * r2, sin(252) * r2);
        path.lineTo(cos(288) * r, r * sin(288));
        path.lineTo(cos(324) * r2, r2 * sin(324));

        path.close();// 使这些点构成封闭的多边形

        return path;
    }

    @Override
    public void clearShape() {
        mPath.reset();
    }

    /**
     * Takes whole degrees and converts them to radians.
     */
    float cos(int number) {
        return (float) Math.cos(number * Math.PI / 180);
    }

    @Override
    public void drawShape(Canvas canvas, boolean clear) {
        if(canvas != null){
            canvas.drawPath(mPath, mPaint);
        }
        if(clear){
            mPath.reset();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    /**
     *  设置画笔样式
     */
    public void setPaintStyle(int style){
        // Only 1 selects FILL; any other value falls back to STROKE.
        if(style == 1){
            mPaint.setStyle(Paint.Style.FILL);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void setPaintWinth(float strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
    }

    float sin(int number) {
        return (float) Math.sin(number * Math.PI / 180);
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.reset();
        // Only the x distance sets the size, and the finger's y is ignored. An x equal to the
        // start collapses every vertex onto the centre.
        inR = Math.abs(mStartX - x);
        // sin 126° / sin 18° is about 2.618, so start (100, 100) and x = 110 give inR 10, outR
        // about 26.18, and a top tip at (100, 73.82).
        outR = inR * sin(126) / sin(18);
        mPath.moveTo(mStartX, mStartY-outR);
        // Vertices go clockwise from the top, alternating inner points at odd multiples of 36° and
        // outer tips at even ones, with y growing downward.
        mPath.lineTo(mStartX+inR*sin(36), mStartY-inR*cos(36));
        mPath.lineTo(mStartX+outR*sin(72), mStartY-outR*cos(72));
        mPath.lineTo(mStartX+inR*sin(72), mStartY+inR*cos(72));
        mPath.lineTo(mStartX+outR*sin(36), mStartY+outR*cos(36));
        mPath.lineTo(mStartX, mStartY+inR);
        mPath.lineTo(mStartX-outR*sin(36), mStartY+outR*cos(36));
        mPath.lineTo(mStartX-inR*sin(72), mStartY+inR*cos(72));
        mPath.lineTo(mStartX-outR*sin(72), mStartY-outR*cos(72));
        mPath.lineTo(mStartX-inR*sin(36), mStartY-inR*cos(36));
        mPath.lineTo(mStartX, mStartY-outR);
        mPath.close();
    }
}
