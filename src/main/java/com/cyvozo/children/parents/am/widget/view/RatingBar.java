package com.cyvozo.children.parents.am.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five-star level display: setStar(n) fills the first n stars.
 */
public class RatingBar extends View {
    private static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        this.star = Math.max(0, Math.min(star, MAX));
        invalidate();
    }

    public int getStar() {
        return star;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getHeight(), getWidth() / (float) MAX) / 2f;
        for (int i = 0; i < MAX; i++) {
            paint.setColor(i < star ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawCircle(r + i * 2f * r, getHeight() / 2f, r * 0.9f, paint);
        }
    }
}
