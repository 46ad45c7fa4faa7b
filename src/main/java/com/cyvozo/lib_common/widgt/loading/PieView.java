/*
 * Draws a pie-chart progress indicator in a fixed 40dp square. A white wedge grows clockwise from
 * 12 o'clock by progress/max of a full circle, inside a white circular outline of the same radius.
 * The wedge bounds are set in onSizeChanged. setProgress redraws, but setMax only changes the
 * value read at the next draw.
 */
package com.cyvozo.lib_common.widgt.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvozo.lib_common.util.DensityUtils;

class PieView extends View implements ProgressView {

    private RectF arcBounds;
    private Paint fillPaint, strokePaint;
    private int max = 100;
    private int progress = 0;

    public PieView(Context context) {
        super(context);
        initPaints();
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The fill paint also strokes a very thin edge, which smooths the wedge's outline.
        fillPaint.setStrokeWidth(DensityUtils.dp2px(0.1f));
        fillPaint.setColor(Color.WHITE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dp2px(2));
        strokePaint.setColor(Color.WHITE);
        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 75 with max 100 gives 75 * 360 / 100 = 270 degrees, three quarters of
        // the disc.
        float angle = progress * 360f / max;
        // useCenter = true joins the arc's ends to the centre, which draws a filled wedge rather
        // than a bare arc.
        canvas.drawArc(arcBounds, 270, angle, true, fillPaint);
        // The same 4dp inset as onSizeChanged, so the outline circle traces the edge of arcBounds.
        int padding = DensityUtils.dp2px(4);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - padding, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always asks for a 40dp square.
        int w = DensityUtils.dp2px(40);
        setMeasuredDimension(w, w);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = DensityUtils.dp2px(4);
        arcBounds.set(padding, padding, w - padding, h - padding);
    }

    @Override
    public void setMax(int max) {
        // Does not invalidate; the new max shows only after the next redraw.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
