/*
 * Draws a block of text on the whiteboard canvas at the point where the touch went down. touchDown
 * records that anchor, setText supplies the string, and drawShape lays the string out and paints
 * it at the anchor. Dragging is ignored. The pen-width setter sets the text size, so a width of 20
 * gives 20-pixel glyphs.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public class Text extends AbsShape {

    private String content;

    private float startX;
    private float startY;
    private float penWidth = 14.0F;

    private RectF mDrawRect;
    private final Rect mInvalidRect = new Rect();

    public Text(IView paintView, int paintType) {
        super(paintView, paintType);
        mPaint.setStrokeWidth(1.0F);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void touchDown(float x, float y) {
        startX = x;
        startY = y;
    }

    @Override
    public void touchMove(float x, float y) {
    }

    @Override
    public void clearShape() {
        content = "";
    }

    @Override
    public void drawShape(Canvas canvas, boolean shouldClear) {
        // A new TextPaint is copied from mPaint on every draw, so color and size changes from the
        // setters take effect on the next draw.
        TextPaint paint = new TextPaint(mPaint);
        if (!TextUtils.isEmpty(content) && canvas != null) {
            // Lines wrap only past 3000 pixels, with a spacing multiplier of 1 and no extra
            // spacing.
            StaticLayout staticLayout = new StaticLayout(content, paint,
                    3000, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            // The save and restore confine the translate, so shapes drawn later on the same canvas
            // are not shifted by the anchor.
            canvas.save();
            canvas.translate(startX, startY);
            staticLayout.draw(canvas);//绘制代码
            canvas.restore();
        }
        // Clearing runs even when nothing was drawn, so a null canvas with shouldClear still
        // empties the text.
        if (shouldClear) {
            content = "";
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float width) {
        penWidth = width;
        mPaint.setTextSize(width);
    }

    public void setText(String s) {
        this.content = s;
    }
}
