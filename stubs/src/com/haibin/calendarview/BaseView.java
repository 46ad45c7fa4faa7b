// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served by any registry reached here):
// BaseView, what month and week views share: the days shown, the paints subclasses draw with, and the item size.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    CalendarView mDelegate;
    List<Calendar> mItems = new ArrayList<>();

    protected Paint mCurMonthTextPaint = textPaint(0xFF111111);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFe1e1e1);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xffe1e1e1);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xffe1e1e1);
    protected Paint mSchemeTextPaint = textPaint(0xFF111111);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    private float downX, downY;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFFFF6767);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFFF9F1A);
        mCurMonthLunarTextPaint.setTextSize(sp(10));
        mOtherMonthLunarTextPaint.setTextSize(sp(10));
    }

    private Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(color);
        p.setTextSize(sp(14));
        return p;
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getContext().getResources().getDisplayMetrics());
    }

    /** Number of rows this view shows. */
    abstract int rows();

    protected boolean isSelected(Calendar calendar) {
        return mDelegate != null && calendar.equals(mDelegate.getSelectedCalendar());
    }

    /** Called once the item size is known, before drawing. */
    protected void onPreviewHook() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = rows() * (mDelegate != null ? mDelegate.itemHeight : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
        mItemHeight = mDelegate != null ? mDelegate.itemHeight : h / Math.max(1, rows());
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            int x = (i % 7) * mItemWidth + getPaddingLeft();
            int y = (i / 7) * mItemHeight;
            boolean selected = isSelected(c);
            boolean hasScheme = c.hasScheme();
            if (hasScheme) {
                boolean drawScheme = !selected || drawSelected(canvas, c, x, y, true);
                if (drawScheme) {
                    mSchemePaint.setColor(c.getSchemeColor() != 0 ? c.getSchemeColor() : 0xFFFF9F1A);
                    drawScheme(canvas, c, x, y);
                }
            } else if (selected) {
                drawSelected(canvas, c, x, y, false);
            }
            drawText(canvas, c, x, y, hasScheme, selected);
        }
    }

    abstract boolean drawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    abstract void drawScheme(Canvas canvas, Calendar calendar, int x, int y);

    abstract void drawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** A tap selects the day under it; a horizontal swipe pages (by month, or by week in the week view). */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = e.getX() - downX;
                if (Math.abs(dx) > mItemWidth && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    if (mDelegate != null) mDelegate.page(dx < 0 ? 1 : -1);
                } else if (mItemWidth > 0 && mItemHeight > 0) {
                    int col = (int) ((e.getX() - getPaddingLeft()) / mItemWidth), row = (int) (e.getY() / mItemHeight);
                    int index = row * 7 + col;
                    if (col >= 0 && col < 7 && index >= 0 && index < mItems.size() && mDelegate != null) {
                        mDelegate.select(mItems.get(index), true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
