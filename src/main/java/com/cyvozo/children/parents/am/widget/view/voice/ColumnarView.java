package com.cyvozo.children.parents.am.widget.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars of a voice message (heights 0..1 of the view); while playing, the bars already played over
 * the message's length are drawn in the accent colour.
 */
public class ColumnarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Float[] heights = new Float[0];
    private long durationMs;
    private long playedMs;
    private long startedAt;
    private boolean playing;

    public ColumnarView(Context context) {
        this(context, null);
    }

    public ColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Float[] heights, int seconds) {
        this.heights = heights;
        this.durationMs = seconds * 1000L;
        invalidate();
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void pause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - startedAt;
            playing = false;
            invalidate();
        }
    }

    public void reset() {
        playing = false;
        playedMs = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = heights.length;
        if (n == 0) return;
        long played = playedMs + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
        float done = durationMs > 0 ? Math.min(1f, played / (float) durationMs) : 0f;
        float slot = getWidth() / (float) n;
        int h = getHeight();
        for (int i = 0; i < n; i++) {
            paint.setColor(i < done * n ? 0xFFFF8F00 : 0xFFCCCCCC);
            float bar = h * heights[i];
            canvas.drawRect(i * slot + slot * 0.2f, (h - bar) / 2f, (i + 1) * slot - slot * 0.2f, (h + bar) / 2f, paint);
        }
        if (playing && done < 1f) {
            postInvalidateDelayed(100);
        }
    }
}
