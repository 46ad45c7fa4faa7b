/*
 * Draws a circular progress ring in a fixed 40dp square. A white arc grows clockwise from the top
 * by progress/max of a full turn, and a grey arc covers the rest. The arc bounds are set in
 * onSizeChanged. setProgress redraws, but setMax only changes the value read at the next draw.
 */
package com.cyvozo.lib_common.widgt.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.util.DensityUtils;

class AnnularView extends View implements ProgressView{

    /**
     * Empty until onSizeChanged sets it, so nothing visible is drawn before the first layout.
     */
    private RectF arcBounds;
    private Paint strokePaint, backgroundPaint;
    private int max = 100;
    private int progress = 0;

    public AnnularView(Context context) {
        super(context);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Both paints use the same 3dp stroke, so the white and grey arcs join into one even ring.
        strokePaint.setStrokeWidth(DensityUtils.dp2px(3));
        strokePaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DensityUtils.dp2px(3));
        backgroundPaint.setColor(context.getResources().getColor(R.color.kprogresshud_grey_color));

        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 25 with max 100 gives 25 * 360 / 100 = 90 degrees, a quarter ring.
        float angle = progress * 360f / max;
        // Canvas angles start at 3 o'clock and run clockwise, so 270 puts the start at 12 o'clock.
        canvas.drawArc(arcBounds, 270, angle, false, strokePaint);
        // The grey arc starts where the white one ends and sweeps the remaining 360 - angle
        // degrees, so the two always close the circle.
        canvas.drawArc(arcBounds, 270 + angle, 360 - angle, false, backgroundPaint);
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
        // The 4dp inset keeps the 3dp stroke, which is centred on the arc path, inside the view's
        // edges.
        int padding = DensityUtils.dp2px(4);
        arcBounds.set(padding, padding, w - padding, h - padding);
    }

    @Override
    public void setMax(int max) {
        // Does not invalidate; the new max shows only after the next redraw, for example the next
        // setProgress.
        this.max = max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
