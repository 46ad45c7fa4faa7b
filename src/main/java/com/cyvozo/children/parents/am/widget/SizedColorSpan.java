/*
 * Replaces a run of text with the same characters drawn at a given text size and, optionally, in a
 * given color, centered vertically in the line. Both getSize and draw apply that style to the
 * paint they receive before measuring or drawing, so the reported width matches the drawn text.
 */
package com.cyvozo.children.parents.am.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * @Description:    自定义文本颜色 字号
 */
public class SizedColorSpan extends ReplacementSpan {

    private int textStyle;
    private int color;


    public SizedColorSpan(int textStyle) {
        this.textStyle = textStyle;
    }

    public SizedColorSpan(int textStyle, int color) {
        this.textStyle = textStyle;this.color = color;
    }

    private Paint applyTextStyle(Paint paint) {
        // textStyle is used directly as the text size in pixels.
        paint.setTextSize(textStyle);
        // A color of 0, which is the value left by the one-argument constructor, keeps the paint's
        // current color.
        if (color != 0) {
            paint.setColor(color);
        }
        return paint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence subSequence = text.subSequence(start, end);
        final Paint mPaint = applyTextStyle(paint);
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        // The baseline is moved by the gap between the glyph center and the line center. For
        // example, top=0, bottom=60, y=45, ascent=-30 and descent=10 give a glyph center of 35 and
        // a line center of 30, so the text is drawn at baseline 40.
        canvas.drawText(subSequence.toString(), x, y - (((y + fm.descent + y + fm.ascent) / 2) - ((bottom + top) / 2)),mPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence subSequence = text.subSequence(start, end);
        final Paint mPaint = applyTextStyle(paint);
        return (int) mPaint.measureText(subSequence.toString());
    }
}
