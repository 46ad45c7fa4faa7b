/*
 * Draws a horizontal, pill-shaped progress bar in a fixed 100dp by 20dp area. A white outline is
 * inset 2dp from the edges. A white fill is inset 5dp and its right edge moves with progress/max.
 * The fill bounds are recomputed only in setProgress from the current width, so progress should be
 * set after layout.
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

class BarView extends View implements ProgressView {
    /**
     * The 5dp inset for the fill; onSizeChanged uses its own 2dp local value for the outline,
     * which leaves a 3dp gap between fill and outline.
     */
    private float padding;
    private RectF progressBounds, outlineBounds;
    private Paint fillPaint, outlinePaint;
    private int max = 100;
    private int progress = 0;

    public BarView(Context context) {
        super(context);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtils.dp2px(2));
        outlinePaint.setColor(Color.WHITE);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        padding = DensityUtils.dp2px(5);
        // At construction getWidth() and getHeight() are 0, so these bounds are degenerate until
        // setProgress recomputes them.
        progressBounds = new RectF(padding, padding, padding + (getWidth() - 2 * padding) * progress / max,
                getHeight() - padding);

        outlineBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives the outline and the fill fully rounded ends.
        canvas.drawRoundRect(outlineBounds, outlineBounds.height() / 2, outlineBounds.height() / 2,
                outlinePaint);
        canvas.drawRoundRect(progressBounds, progressBounds.height() / 2, progressBounds.height() / 2,
                fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always asks for 100dp by 20dp.
        int w = DensityUtils.dp2px(100);
        int h = DensityUtils.dp2px(20);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = DensityUtils.dp2px(2);
        outlineBounds.set(padding, padding, w - padding, h - padding);
    }

    @Override
    public void setMax(int max) {
        // Does not recompute the fill or redraw; the new max is used at the next setProgress.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        // Example: width 300px, padding 15px, progress 50 of 100 gives a right edge at 15 + 270 *
        // 50 / 100 = 150px. The math is float, because padding is float.
        progressBounds.set(padding, padding, padding + (getWidth() - 2 * padding) * this.progress / max, getHeight
                () - padding);
        invalidate();
    }
}
