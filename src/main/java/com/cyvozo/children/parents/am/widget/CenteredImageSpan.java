/*
 * Draws an image span so that the middle of the image lines up with the middle of the text's
 * ascent-to-descent box instead of sitting on the baseline. Both constructors pass the image to
 * ImageSpan, and draw shifts the canvas before painting the drawable.
 */
package com.cyvozo.children.parents.am.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * @Description:    图片相对文字行垂直居中绘制
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This takes the midpoint of ascent and descent around baseline y and subtracts half the
        // drawable height. For example, y=100, ascent=-30 and descent=10 give a text center of 90,
        // so a 40px-high image is drawn from 70.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
        // The save and restore pair stops the translation from carrying over to later drawing on
        // the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
