// Stand-in for SVGAPlayer 2.x (com.opensource.svgaplayer, not served by any registry reached here). SVGA vector
// animations are not rendered: this is a plain stand-in that reads the file's size, frame rate and frame count
// and plays a placeholder for that long, so the app's timing and callbacks run.
// SVGADrawable: draws the placeholder of an entity at its current frame (a disc whose ring fills as it plays).
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentFrame;
    private boolean cleared = true;

    public SVGADrawable(@NonNull SVGAVideoEntity videoItem, @NonNull SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        fill.setColor(0xFFFFC44D);
        ring.setColor(0xFFE8590C);
        ring.setStyle(Paint.Style.STROKE);
    }

    public SVGADrawable(@NonNull SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public SVGADynamicEntity getDynamicItem() {
        return dynamicItem;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int frame) {
        if (currentFrame == frame) return;
        currentFrame = frame;
        invalidateSelf();
    }

    public boolean getCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        if (this.cleared == cleared) return;
        this.cleared = cleared;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (cleared) return;
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) return;
        float stroke = Math.max(2f, size / 12f);
        ring.setStrokeWidth(stroke);
        RectF oval = new RectF(b.exactCenterX() - size / 2 + stroke, b.exactCenterY() - size / 2 + stroke,
                b.exactCenterX() + size / 2 - stroke, b.exactCenterY() + size / 2 - stroke);
        canvas.drawOval(oval, fill);
        int frames = Math.max(1, videoItem.getFrames());
        canvas.drawArc(oval, -90f, 360f * (currentFrame + 1) / frames, false, ring);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.getWidth() > 0 ? (int) videoItem.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.getHeight() > 0 ? (int) videoItem.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        ring.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        ring.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
