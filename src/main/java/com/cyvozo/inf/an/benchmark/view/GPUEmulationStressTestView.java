package com.cyvozo.inf.an.benchmark.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo;

import java.util.Random;

/**
 * The GPU stress test: for TEST_MILLIS after it is attached it redraws a field of translucent,
 * rotating shapes as fast as the window lets it, counts the frames, and hands the frame rate and a
 * score to the GPUResultInterface through the BenchmarkInfo it was given.
 */
public class GPUEmulationStressTestView extends View {

    public interface GPUResultInterface {
        void onGPUResult(BenchmarkInfo info);
    }

    static final long TEST_MILLIS = 3000;
    private static final int SHAPES = 400;
    /** A frame rate of this much or more gets the full score of 100. */
    private static final float FULL_SCORE_FPS = 60f;

    private final GPUResultInterface resultInterface;
    private final BenchmarkInfo info;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] shapes = new float[SHAPES * 3];
    private long startTime = -1;
    private int frames;
    private boolean done;

    public GPUEmulationStressTestView(Context context, AssetManager assets, GPUResultInterface resultInterface,
                                      BenchmarkInfo info) {
        super(context);
        this.resultInterface = resultInterface;
        this.info = info;
        Random random = new Random(42);
        for (int i = 0; i < shapes.length; i++) {
            shapes[i] = random.nextFloat();
        }
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (done) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        float angle = elapsed / 10f;
        for (int i = 0; i < SHAPES; i++) {
            float x = shapes[i * 3] * w;
            float y = shapes[i * 3 + 1] * h;
            float size = 10 + shapes[i * 3 + 2] * 40;
            paint.setColor(Color.argb(128, (i * 37) % 256, (i * 91) % 256, (i * 53) % 256));
            canvas.save();
            canvas.rotate(angle + i, x, y);
            canvas.drawRect(x - size, y - size, x + size, y + size, paint);
            canvas.restore();
        }
        frames++;
        if (elapsed >= TEST_MILLIS) {
            finish(elapsed);
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void finish(long elapsed) {
        done = true;
        float fps = frames * 1000f / Math.max(elapsed, 1);
        info.gpuFPS = fps;
        info.gpuScore = Math.round(Math.min(fps, FULL_SCORE_FPS) / FULL_SCORE_FPS * 100);
        info.gpuVendorName = "Canvas";
        if (resultInterface != null) {
            resultInterface.onGPUResult(info);
        }
    }
}
