/*
 * Draws a straight line with a filled triangular head at the moving end. Each touchMove rebuilds
 * two paths: mPath holds the shaft from the stored start point, and mPathArrow holds the head. The
 * head's tip lies ArrowLength beyond the end point along the line. Its two base corners lie
 * kRamifyLength back from the end point, each turned kRamifyAngle off the shaft. drawShape strokes
 * the shaft and then fills the head with the same paint.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.cyvozo.children.parents.am.R;
import com.cyvozo.lib_common.base.BaseApplication;

import com.orhanobut.logger.Logger;

/**
 * 直线，带箭头
 *
 */
public class LineArrow extends AbsShape{

    public static final String TAG = "LineArrow";

    private final Path mPath;
    private final Path mPathArrow;
    private float mStartX;//起始点坐标(X)
    private float mStartY;//起始点坐标(Y)
    /**
     * Angle between the shaft and each base corner: 30 degrees on each side.
     */
    private double kRamifyAngle = Math.PI / 6;  //箭头夹角
    /**
     * Both lengths start at 10 until setLineScale replaces them.
     */
    private int kRamifyLength = 10; //箭头线长度
    private int ArrowLength = 10;   //箭头长度


    /**
     * 按缩放比例动态变化
     */
    public void setLineScale(float scale) {

        // A scale of 0 leaves the current lengths unchanged. Any other scale is truncated to int
        // and added to a dimension resource, so a scale of 2.7 adds 2 pixels.
        if (scale == 0)
            return;

        kRamifyLength = (int)scale + BaseApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.x17);

        ArrowLength = (int)scale + BaseApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.x10);

    }


    public LineArrow(IView view, int shapttype) {
        super(view, shapttype);
        // Butt caps and miter joins keep the shaft end and the head corners sharp, replacing the
        // round settings from the base paint.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        mPath = new Path();
        mPathArrow = new Path();
    }

    @Override
    public void touchDown(float x, float y) {
        mStartX = x;
        mStartY = y;
        // touchMove resets both paths, so this moveTo only matters if drawShape runs before any
        // move.
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(float x, float y) {
        mPath.reset();
        mPathArrow.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
        // slopy is the line's angle to the x axis, folded into 0..π/2 by the absolute value; the
        // branches below restore the direction from the signs of dx and dy. For a vertical line
        // the float division gives Infinity and atan gives π/2, so the tip still lands ArrowLength
        // above or below the end point.
        double slopy = Math.atan(Math.abs(((y - mStartY) / (x - mStartX))));//直线与x轴的夹角
        float x11 = 0, y11 = 0, x12 = 0, y12 = 0, xEnd = 0, yEnd = 0;//箭头的两个点 箭头尖端的点
        boolean boo = false;//起点与终点是否重合
        // The quadrants are named with screen y growing downward, so this branch handles up and to
        // the right.
        if ((x - mStartX) > 0 && (y - mStartY) < 0) {//第一象限
            x11 = (float) (x - kRamifyLength * Math.cos(slopy - kRamifyAngle));//求三角形直角点 用这个点减边长* sin/cos 就能求出对角点
            y11 = (float) (y + kRamifyLength * Math.sin(slopy - kRamifyAngle));
            xEnd = (float) (x + ArrowLength * Math.cos(slopy));//箭头的尖对点
            yEnd = (float) (y - ArrowLength * Math.sin(slopy));
            x12 = (float) (x - kRamifyLength * Math.sin(Math.PI / 2 - kRamifyAngle - slopy));
            y12 = (float) (y + kRamifyLength * Math.cos(Math.PI / 2 - kRamifyAngle - slopy));
        } else if ((x - mStartX) < 0 && (y - mStartY) < 0) {//第二象限
            x11 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle + slopy - Math.PI / 2));
            y11 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle + slopy - Math.PI / 2));
            xEnd = (float) (x - ArrowLength * Math.cos(slopy));
            yEnd = (float) (y - ArrowLength * Math.sin(slopy));
            x12 = (float) (x + kRamifyLength * Math.cos(slopy - kRamifyAngle));
            y12 = (float) (y + kRamifyLength * Math.sin(slopy - kRamifyAngle));
        } else if ((x - mStartX) < 0 && (y - mStartY) > 0) {//第三象限
            x11 = (float) (x + kRamifyLength * Math.cos(slopy - kRamifyAngle));
            y11 = (float) (y - kRamifyLength * Math.sin(slopy - kRamifyAngle));
            xEnd = (float) (x - ArrowLength * Math.cos(slopy));
            yEnd = (float) (y + ArrowLength * Math.sin(slopy));
            x12 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle + slopy - Math.PI / 2));
            y12 = (float) (y - kRamifyLength * Math.cos(slopy + kRamifyAngle - Math.PI / 2));
        } else if ((x - mStartX) > 0 && (y - mStartY) > 0) {//第四象限
            x11 = (float) (x - kRamifyLength * Math.cos(slopy - kRamifyAngle));
            y11 = (float) (y - kRamifyLength * Math.sin(slopy - kRamifyAngle));
            xEnd = (float) (x + ArrowLength * Math.cos(slopy));
            yEnd = (float) (y + ArrowLength * Math.sin(slopy));
            x12 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle + slopy - Math.PI / 2));
            y12 = (float) (y - kRamifyLength * Math.cos(slopy + kRamifyAngle - Math.PI / 2));
        } else if ((x - mStartX) > 0 && (y - mStartY) == 0) {//向正右
            x11 = (float) (x - kRamifyLength * Math.cos(kRamifyAngle));
            y11 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
            xEnd = (float) (x + ArrowLength * Math.cos(slopy));
            yEnd = y;
            x12 = x11;
            y12 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
        } else if ((x - mStartX) < 0 && (y - mStartY) == 0) {//向正左
            x11 = (float) (x + kRamifyLength * Math.cos(kRamifyAngle));
            y11 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
            xEnd = (float) (x - ArrowLength * Math.cos(slopy));
            yEnd = y;
            x12 = x11;
            y12 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
        } else if ((x - mStartX) == 0 && (y - mStartY) > 0) {//向正下
            x11 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            y11 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle));
            xEnd = (float) (x);
            yEnd = (float) (y + ArrowLength * Math.sin(slopy));
            x12 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            y12 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle));
        } else if ((x - mStartX) == 0 && (y - mStartY) < 0) {//向正上
            x11 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            y11 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle));
            xEnd = (float) (x);
            yEnd = (float) (y - ArrowLength * Math.sin(slopy));
            x12 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            y12 = y11;
        } else {
            boo = true;
        }
        if (!boo) {
            mPathArrow.moveTo(xEnd, yEnd);
            mPathArrow.lineTo(x11, y11);
            mPathArrow.lineTo(x12, y12);
            mPathArrow.close();
        }
    }

    @Override
    public void clearShape() {
        mPath.reset();
        mPathArrow.reset();
    }

    @Override
    public void drawShape(Canvas canvas, boolean reset) {
        if (canvas != null){
            // The style is switched on every draw because one paint serves both paths, and it is
            // left as FILL afterwards. Stroke width affects only the shaft, so the pen width does
            // not resize the head.
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mPathArrow, mPaint);
        }
        if(reset){
            mPath.reset();
            mPathArrow.reset();
        }

    }

    @Override
    public void setPaintColor(int colorId) {
        mPaint.setColor(colorId);
    }

    @Override
    public void setPaintWinth(float winth) {
        Logger.d(TAG + ": " + "penWidth:" + winth);
        mPaint.setStrokeWidth(winth);
    }

}
